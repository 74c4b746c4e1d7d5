/*
 * Stand-in for androidx core's ContextCompat (see the README).
 */
package androidx.core.content;

import android.content.Context;

/**
 * Always calls Context.getColor; the library falls back below API 23.
 */
public class ContextCompat {
    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
