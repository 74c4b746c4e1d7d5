/*
 * Stand-in for the androidx core context helper, which no registry here serves.
 */
package b.i.i;

import android.content.Context;

public class b_2 {
    /** The colour's value. */
    public static int d(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
