/*
 * Stand-in for the appcompat alert dialog, which no registry here serves: a platform AlertDialog.
 */
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    public static class a extends AlertDialog.Builder {
        public a(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public a setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        /** The message. */
        public a f(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** The positive button. */
        public a j(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** The negative button. */
        public a g(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** Shows the dialog. */
        public AlertDialog n() {
            return show();
        }
    }
}
