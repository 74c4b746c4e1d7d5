/*
 * Static screen helpers that take a Context. Logout empties the same SharedPreferences file that
 * SharepreferenceDBHandler reads. The keep-awake helper casts the Context to Activity, so it
 * accepts only an Activity.
 */
package app.iptv.core.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.alvatra.forevertvoneiptvbox.model.database.SharepreferenceDBHandler;
import com.alvatra.forevertvoneiptvbox.view.activity.NewDashboardActivity;

public class CommonUtils {
    /** Clears the saved login and opens the dashboard as a fresh task, with nothing behind it. */
    public static void logoutUser(Context context) {
        // clear() drops every key in the login file, not only the three known ones. apply() writes
        // to disk later, but reads in the same process see the cleared values at once.
        SharepreferenceDBHandler.loginPreferences(context).edit().clear().apply();
        context.startActivity(new Intent(context, NewDashboardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Keeps the TV box's screen awake while this app screen is in front. */
    public static void onActivityResume(Context context) {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
