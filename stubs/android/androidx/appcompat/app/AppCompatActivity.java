/*
 * Stand-in for androidx appcompat's AppCompatActivity (see the README): a platform Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Extends the platform Activity; appcompat's extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
    /** Makes the toolbar this screen's action bar, so the options menu is the toolbar's own menu. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
