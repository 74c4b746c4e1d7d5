/*
 * The app's start under Robolectric, its host here. It starts the stand-in panel, saves the login,
 * launches the launcher activity and carries out the steps, bringing up each activity that the app
 * starts. After each step it prints the screen on top with its texts and toast, and draws it to a
 * PNG. Steps and login: see the README.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alvatra.forevertvoneiptvbox.model.database.SharepreferenceDBHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import panel.PanelServer;

/**
 * Runs as a single Robolectric test so the app gets its real Application, resources and manifest.
 * Native graphics mode lets views draw into real bitmaps. The qualifiers give a landscape screen
 * 960 by 540 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack as this host sees it, holding each started activity's controller with the top
     * last. open() pushes onto it, and settle() pops activities that are finishing.
     */
    private final Deque<ActivityController<? extends Activity>> tasks = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV box, steered by its remote
        // The port comes from the "port" system property; the default of 0 picks a free port.
        HttpServer panel = PanelServer.start(Integer.getInteger("port", 0));
        // The login is written before the launcher activity exists. Each of server, user and
        // password can be overridden by a system property, and the server defaults to the local
        // panel.
        SharepreferenceDBHandler.loginPreferences(app).edit()
                .putString(SharepreferenceDBHandler.SERVER_URL,
                        System.getProperty("server", "http://127.0.0.1:" + panel.getAddress().getPort()))
                .putString(SharepreferenceDBHandler.USER_NAME, System.getProperty("user", "demo"))
                .putString(SharepreferenceDBHandler.USER_PASSWORD, System.getProperty("password", "demo123"))
                .commit();
        // Starts from the manifest's launcher intent, as a device would.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(0, "start");
        // Steps are comma separated, each written as "action" or "action:id", e.g. "click:kids".
        // Blank entries, such as the one an unset property yields, are skipped.
        String[] steps = System.getProperty("steps", "").split(",");
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].isEmpty()) {
                // The limit of 2 keeps everything after the first colon as the second part.
                perform(steps[i].split(":", 2));
                // Once the last activity has finished there is nothing left to show, so the run
                // stops early.
                if (tasks.isEmpty()) {
                    System.out.println("== " + (i + 1) + " " + steps[i] + ": the app has closed");
                    break;
                }
                show(i + 1, steps[i]);
            }
        }
        panel.stop(0);
    }

    private void perform(String[] step) throws Exception {
        Activity top = tasks.getLast().get();
        // The second part is looked up as an id resource name in the app's package; getIdentifier
        // gives 0 for a name it does not know.
        int id = step.length > 1 ? app.getResources().getIdentifier(step[1], "id", app.getPackageName()) : 0;
        switch (step[0]) {
            case "click":
                // click performs a click on the view with that id in the top activity.
                top.findViewById(id).performClick();
                break;
            case "menu":
                // menu sends a down and up pair of the MENU key, as a remote does.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                break;
            case "item":
                // item runs the menu item on every android.widget.Toolbar in the top window. The
                // app's toolbar is found only because the appcompat Toolbar here extends that
                // platform class.
                for (View view : views(top.getWindow().getDecorView())) {
                    if (view instanceof Toolbar) {
                        ((Toolbar) view).getMenu().performIdentifierAction(id, 0);
                    }
                }
                break;
            case "answer":
                // answer clicks whichever of the latest dialog's positive and negative buttons has
                // the label given in step[1], ignoring case.
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    Button button = dialog.getButton(which);
                    if (button.getText().toString().equalsIgnoreCase(step[1])) {
                        button.performClick();
                    }
                }
                break;
            case "back":
                // back uses the top activity's own back handling, which may finish it.
                top.onBackPressed();
                break;
        }
        // Every step ends by letting the app settle, so show() sees the finished result.
        settle();
    }

    /** Runs the main looper and the panel requests until the app is still, as Android would. */
    private void settle() throws Exception {
        // Loops until one pass finds no request thread, no newly started activity and no finishing
        // top activity. Each of these can set off another: a callback can start an activity, and
        // that activity can start a request.
        boolean busy = true;
        while (busy) {
            busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("categories")) {
                    // A joined request thread counts as work, so the loop runs at least once more
                    // after it.
                    thread.join();
                    busy = true;
                }
            }
            // Runs what those threads posted and any other pending main-thread work.
            shadowOf(Looper.getMainLooper()).idle();
            // Only one start is taken per pass; it is opened and the loop repeats, so a chain of
            // starts is followed to its end.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                busy = true;
            } else if (!tasks.isEmpty() && tasks.getLast().get().isFinishing()) {
                tasks.removeLast().pause().stop().destroy();
                if (!tasks.isEmpty()) {
                    tasks.getLast().restart().resume();
                }
                busy = true;
            }
        }
    }

    /**
     * Pushes a new activity built from the intent, after pausing and stopping the current top.
     */
    private void open(Intent intent) throws Exception {
        if (!tasks.isEmpty()) {
            tasks.getLast().pause().stop();
        }
        // FLAG_ACTIVITY_CLEAR_TASK, which logout sets, destroys every activity already in the
        // stack, leaving the new one alone.
        while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !tasks.isEmpty()) {
            tasks.removeLast().destroy();
        }
        // The activity class is loaded from the class name in the intent's component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible.
        tasks.add(Robolectric.buildActivity(type, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the top activity, its dialogs and menus with their visible texts, and draws them. */
    private void show(int number, String step) throws Exception {
        Activity top = tasks.getLast().get();
        List<View> windows = new ArrayList<>();
        // The activity's window comes first, so it sets the picture's size and is drawn underneath
        // the rest.
        windows.add(top.getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // Adds the other shown windows, such as dialogs and popup menus. Activity windows are
            // TYPE_BASE_APPLICATION and are skipped, so activities lower in the stack are left
            // out.
            if (root.isShown() && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.add(root);
            }
        }
        View screen = windows.get(0);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        StringBuilder texts = new StringBuilder();
        for (View root : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            Rect at = new Rect();
            // Gravity.apply places each window within the screen from its gravity and x/y offsets,
            // so a centered dialog is drawn in the middle.
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
            for (View view : views(root)) {
                // Only shown, non-empty TextViews are listed; buttons and menu item titles are
                // TextViews too.
                if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                    texts.append(" | ").append(((TextView) view).getText());
                }
            }
        }
        // The latest toast, if any, is added once and then cleared, so the next step reports only
        // its own toast.
        if (ShadowToast.shownToastCount() > 0) {
            texts.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // Files are named by step number under target/screens, so each run overwrites the previous
        // one.
        File file = new File("target/screens/" + number + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + number + " " + step + ": " + top.getClass().getSimpleName() + " (" + file + ")");
        // Drops the leading " | " separator of three characters; min() keeps this from failing
        // when no text was found.
        System.out.println("  " + texts.substring(Math.min(3, texts.length())));
    }

    /**
     * Depth-first list of a view and all its descendants, with each parent before its children.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
