/*
 * Stand-in for ButterKnife's view lookup under its short name: hands on to ButterKnife's Utils.
 */
package c.c;

import android.view.View;

import butterknife.internal.Utils;

public class c_2 {
    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
