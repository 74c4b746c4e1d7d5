/*
 * Stand-in for the networking library's error, which no registry here serves: the error a network
 * request fails with.
 */
package d.d.e;

public class a extends Exception {
    public a(String detail) {
        super(detail);
    }

    /** The error's detail. */
    public String a() {
        return getMessage();
    }
}
