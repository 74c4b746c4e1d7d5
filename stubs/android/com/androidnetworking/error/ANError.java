/*
 * Stand-in for Fast Android Networking's ANError, which no registry here serves: the error a network
 * request fails with.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String detail) {
        super(detail);
    }

    /**
     * Returns the message; the library returns a separate detail field.
     */
    public String getErrorDetail() {
        return getMessage();
    }
}
