/*
 * Stand-in for androidx appcompat's AlertDialog (see the README): the platform's builder.
 */
package androidx.appcompat.app;

import android.content.Context;

/**
 * Appcompat's builder creates its own AlertDialog; this one is the platform builder.
 */
public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
