/*
 * Stand-in for the appcompat activity base, which no registry here serves: a platform Activity.
 */
package b.b.k;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class c_2 extends Activity {
    /** Makes the toolbar this screen's action bar, so the options menu is the toolbar's own menu. */
    public void K0(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
