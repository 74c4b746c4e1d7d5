/*
 * Robolectric tests of the chooser screen and the screens it leads to, run against a real
 * PanelServer that each test starts and stops. The chooser is always reached as a user reaches it,
 * through a dashboard tile, in openFromDashboard. clickTile then taps a category tile, waits for
 * the request and drains the main looper, so the callbacks have already run when the asserts check
 * the screen. The chooser's containers, toolbar and optionsMenu are read directly as fields, so
 * they must stay visible to this package.
 */
package com.alvatra.forevertvoneiptvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.alvatra.forevertvoneiptvbox.R;
import com.alvatra.forevertvoneiptvbox.model.database.SharepreferenceDBHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.iptv.core.util.common.SharedData;
import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class KidsNetflixChooserActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer panel;

    @Before
    public void login() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back from the server's
        // address.
        panel = PanelServer.start(0);
        // Every test starts logged in as demo with password demo123; the refusal test then
        // overwrites the password.
        saveLogin("http://127.0.0.1:" + panel.getAddress().getPort(), "demo123");
    }

    @After
    public void stopPanel() {
        panel.stop(0);
    }

    @Test
    public void launcherDashboardOpensTheChooserWithOnlyTheChosenGroup() {
        // The launcher intent comes from the app's manifest, so this checks that the dashboard is
        // the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NewDashboardActivity.class.getName(), launch.getComponent().getClassName());

        KidsNetflixChooserActivity kids = openFromDashboard(R.id.kids);
        assertEquals(View.VISIBLE, kids.container_kids.getVisibility());
        assertEquals(View.GONE, kids.container_netflix.getVisibility());
        assertEquals(View.GONE, kids.container_loading_kids.getVisibility());
        assertEquals("Kids and Netflix", kids.vodCategoryName.getText().toString());
        // The keep-screen-on bit is tested with a mask because the window carries other flags too.
        assertTrue((kids.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        KidsNetflixChooserActivity netflix = openFromDashboard(R.id.netflix);
        assertEquals(View.GONE, netflix.container_kids.getVisibility());
        assertEquals(View.VISIBLE, netflix.container_netflix.getVisibility());
    }

    @Test
    public void eachTileOpensTheCategoriesOfItsType() throws Exception {
        // Each row holds the tile id, the type sent to the panel, the title extra, the type extra,
        // and the first category name expected back.
        Object[][] tiles = {
                {R.id.kids_movies, "kids_vod", "Movies Kids Categories", "kids", "Cartoons"},
                {R.id.kids_series, "kids_series", "Series Kids Categories", "kids", "Preschool"},
                {R.id.netflix_movies, "netflix_vod", "Movies Netflix Categories", "netflix", "Action Movies"},
                {R.id.netflix_series, "netflix_series", "Series Netflix Categories", "netflix", "Drama Series"}};
        for (Object[] tile : tiles) {
            // A fresh chooser is built for each row, so getNextStartedActivity sees only that
            // tile's start.
            KidsNetflixChooserActivity chooser = clickTile((int) tile[0]);
            assertEquals(tile[1], SharedData.selectedCategoryType);
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(tile[2], next.getStringExtra("category"));
            assertEquals(tile[3], next.getStringExtra("type"));

            // The categories screen is built from the exact intent the chooser started, so the
            // title checked is the one the chooser passed on.
            KidsCategoriesActivity categories = Robolectric.buildActivity(KidsCategoriesActivity.class, next).setup().get();
            assertEquals(tile[2], categories.getTitle());
            // KidsCategoriesActivity sets a bare ListView as its content, so the list is the first
            // child of the content frame.
            ListView list = (ListView) ((ViewGroup) categories.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(tile[4], list.getItemAtPosition(0));
        }
    }

    @Test
    public void aRefusedOrUnreachablePanelOrABadCategoryOpensNothingAndSaysSo() throws Exception {
        // The user is the same but the password is wrong, so the panel answers 401 and the
        // presenter takes its failed path.
        saveLogin("http://127.0.0.1:" + panel.getAddress().getPort(), "wrong");
        KidsNetflixChooserActivity refused = clickTile(R.id.kids_series);
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals(View.GONE, refused.container_loading_kids.getVisibility());
        assertEquals("The categories could not be loaded.", ShadowToast.getTextOfLatestToast());

        // With the panel stopped, the connection is refused, and that also has to end with the
        // loading view hidden.
        panel.stop(0);
        KidsNetflixChooserActivity unreachable = clickTile(R.id.netflix_movies);
        assertEquals(View.GONE, unreachable.container_loading_netflix.getVisibility());

        // Each array is fed straight into the success callback: one category whose view order is
        // empty, and one array holding a bare number. For each, nothing may be started and exactly
        // one toast must be shown.
        for (String categories : new String[] {"[{\"cat_id\":1,\"cat_name\":\"A\",\"cat_icon\":\"\",\"cat_view_order\":\"\"}]", "[1]"}) {
            // The toast count is reset each round so it counts only this round's toast.
            ShadowToast.reset();
            unreachable.onKidsMoviesLoaded(new JSONArray(categories));
            // Runs whatever the callback posted to the main thread before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(unreachable).getNextStartedActivity());
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void menuHidesSearchAndItsKeyOpensSettingsAndLogout() {
        KidsNetflixChooserActivity chooser = openFromDashboard(R.id.kids);
        // The search item must exist in the chooser's menu but be hidden.
        assertFalse(chooser.optionsMenu.findItem(R.id.action_search).isVisible());
        // A full down and up pair of the MENU key, as a remote sends, is needed to open the menu.
        chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        // The menu opens in a window of its own, so every window root is searched, not only the
        // activity's.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            window.findViewsWithText(shown, "Settings", View.FIND_VIEWS_WITH_TEXT);
            window.findViewsWithText(shown, "Logout", View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText matches case-insensitive substrings, so any other shown text
        // containing either word would push the count above two.
        assertEquals(2, shown.size());
    }

    @Test
    public void settingsStaysOverTheChooserAndHomeFinishesIt() {
        KidsNetflixChooserActivity chooser = openFromDashboard(R.id.kids);
        // performIdentifierAction runs the item's handler as a tap would, without opening the menu
        // first.
        chooser.toolbar.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // Opening Settings must leave the chooser alive beneath it, whereas Home, checked below,
        // must finish it.
        assertFalse(chooser.isFinishing());
        chooser.toolbar.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void logoutAsksFirstAndYesClearsTheLoginForAFreshDashboard() {
        KidsNetflixChooserActivity chooser = openFromDashboard(R.id.kids);
        // Answering no first must keep the login and start nothing; the yes answer is then tried
        // on the same chooser.
        answerLogout(chooser, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("demo", SharepreferenceDBHandler.getUserName(chooser));
        assertNull(shadowOf(chooser).getNextStartedActivity());

        answerLogout(chooser, AlertDialog.BUTTON_POSITIVE);
        assertEquals("", SharepreferenceDBHandler.getUserName(chooser));
        Intent dashboard = shadowOf(chooser).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask checks only the two flags, so any other flag set on the intent does not affect
        // the assert.
        assertEquals(freshTask, dashboard.getFlags() & freshTask);
    }

    /**
     * commit() writes synchronously, so the login is stored before the test goes on.
     */
    private void saveLogin(String server, String password) {
        SharepreferenceDBHandler.loginPreferences(app).edit()
                .putString(SharepreferenceDBHandler.SERVER_URL, server)
                .putString(SharepreferenceDBHandler.USER_NAME, "demo")
                .putString(SharepreferenceDBHandler.USER_PASSWORD, password).commit();
    }

    private KidsNetflixChooserActivity openFromDashboard(int tile) {
        // setupActivity runs create, start and resume, so the tiles already have their click
        // listener.
        NewDashboardActivity dashboard = Robolectric.setupActivity(NewDashboardActivity.class);
        dashboard.findViewById(tile).performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser is built from the intent the dashboard started, so it receives the same
        // "from" extra.
        return Robolectric.buildActivity(KidsNetflixChooserActivity.class, chooser).setup().get();
    }

    /** Clicks the tile and waits for its request to the panel and for what the screen posts. */
    private KidsNetflixChooserActivity clickTile(int tile) throws InterruptedException {
        // Kids tiles sit in the kids group, so the kids dashboard tile is opened first; every
        // other tile goes through the Netflix group.
        KidsNetflixChooserActivity chooser = openFromDashboard(tile == R.id.kids_movies || tile == R.id.kids_series ? R.id.kids : R.id.netflix);
        chooser.findViewById(tile).performClick();
        // Thread.getAllStackTraces lists only live threads, so a request that has already ended is
        // skipped rather than joined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("categories")) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    private void answerLogout(KidsNetflixChooserActivity chooser, int button) {
        // Opens the confirm dialog, taps the given button, and then lets the main looper finish
        // what the answer triggers.
        chooser.toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
