/*
 * Stand-in for androidx appcompat's Toolbar (see the README): a platform Toolbar.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform Toolbar; appcompat's Toolbar extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends android.widget.Toolbar.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
