/*
 * Stand-in for androidx appcompat's ActionMenuView (see the README): a platform ActionMenuView.
 */
package androidx.appcompat.widget;

import android.content.Context;

/**
 * Extends the platform class; appcompat's extends LinearLayoutCompat.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    public ActionMenuView(Context context) {
        super(context);
    }
}
