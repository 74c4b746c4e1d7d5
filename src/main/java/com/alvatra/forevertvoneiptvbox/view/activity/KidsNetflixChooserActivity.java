/*
 * Lets the user pick a movies or series category list for a kids or netflix section, then hands
 * the downloaded categories to the next screen. The "from" extra decides which section's two tiles
 * are visible. A tile click shows that section's loading overlay, records the choice in
 * SharedData.selectedCategoryType and asks CategoriesPresenter for the categories with the stored
 * user name and password. The presenter answers through the four callback pairs at the bottom,
 * which hop onto the main thread, hide the overlay and fill the shared SharedData.categoryList
 * before starting KidsCategoriesActivity. The toolbar menu and the hardware menu key share one
 * menu, kept in optionsMenu from onCreateOptionsMenu.
 */
package com.alvatra.forevertvoneiptvbox.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvatra.forevertvoneiptvbox.R;
import com.alvatra.forevertvoneiptvbox.model.callback.VodCategoriesCallback;
import com.alvatra.forevertvoneiptvbox.model.database.SharepreferenceDBHandler;
import com.androidnetworking.error.ANError;
import com.google.android.material.appbar.AppBarLayout;

import app.iptv.core.callback.ApiCallbacks;
import app.iptv.core.presenter.CategoriesPresenter;
import app.iptv.core.util.common.CommonUtils;
import app.iptv.core.util.common.SharedData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all four presenter callback interfaces, so passing this to CategoriesPresenter lets
 * one instance answer every tile.
 */
public class KidsNetflixChooserActivity extends AppCompatActivity implements View.OnClickListener, ApiCallbacks.KidsMoviesCallback,
        ApiCallbacks.KidsSeriesCallback, ApiCallbacks.NetflixMoviesCallback, ApiCallbacks.NetflixSeriesCallback {

    /**
     * Always this activity itself; used for Toasts, dialogs, intents and the preference lookups.
     */
    public Context context;
    public MenuItem emptyMenuItem;
    /**
     * Null until onCreateOptionsMenu runs; onKeyUp checks for that before using it.
     */
    public Menu optionsMenu;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar_toolbar)
    public AppBarLayout appbarToolbar;
    @BindView(R.id.tv_settings)
    public TextView vodCategoryName;
    @BindView(R.id.kids_movies)
    public LinearLayout kids_movies;
    @BindView(R.id.kids_series)
    public LinearLayout kids_series;
    @BindView(R.id.netflix_movies)
    public LinearLayout netflix_movies;
    @BindView(R.id.netflix_series)
    public LinearLayout netflix_series;
    @BindView(R.id.progress_bar_kids)
    public ProgressBar progress_bar_kids;
    @BindView(R.id.progress_bar_netflix)
    public ProgressBar progress_bar_netflix;
    @BindView(R.id.container_loading_kids)
    public LinearLayout container_loading_kids;
    @BindView(R.id.container_loading_netflix)
    public LinearLayout container_loading_netflix;
    @BindView(R.id.container_kids)
    public LinearLayout container_kids;
    @BindView(R.id.container_netflix)
    public LinearLayout container_netflix;
    /**
     * Created in onCreate with this activity as the listener for every category result.
     */
    public CategoriesPresenter dataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = KidsNetflixChooserActivity.this;
        // The presenter is created before the layout is bound, but it is only called from tile
        // clicks, which need the bound views.
        dataHelper = new CategoriesPresenter(this);
        setContentView(R.layout.activity_kids_netflix_chooser);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        // Must run after setContentView and before any @BindView field is touched, since it fills
        // those fields from the inflated layout.
        ButterKnife.bind(this);
        setupStatusBar();
        setSupportActionBar(toolbar);
        if (appbarToolbar != null) {
            appbarToolbar.setBackground(getResources().getDrawable(R.drawable.black_background));
        }
        vodCategoryName.setText(getResources().getString(R.string.choose_kids_netflix));
        setupViews();
    }

    /**
     * Called once from onCreate, after binding; it picks the visible section and wires the four
     * tiles to onClick.
     */
    public final void setupViews() {
        context = KidsNetflixChooserActivity.this;
        if (getIntent() != null) {
            // With no "from" extra neither branch runs, so both sections keep whatever visibility
            // the layout gives them.
            if (getIntent().hasExtra("from")) {
                // Case is ignored, so "Kids" or "KIDS" also pick the kids section; any other
                // value, such as "netflix", picks the netflix section.
                if (getIntent().getStringExtra("from").equalsIgnoreCase("kids")) {
                    container_kids.setVisibility(View.VISIBLE);
                    container_netflix.setVisibility(View.GONE);
                    kids_movies.setFocusable(true);
                    // Focus goes to the first tile so a remote or D-pad starts on the movies
                    // choice of the visible section.
                    kids_movies.requestFocus();
                } else {
                    container_netflix.setVisibility(View.VISIBLE);
                    container_kids.setVisibility(View.GONE);
                    netflix_movies.setFocusable(true);
                    netflix_movies.requestFocus();
                }
            }
        }
        // Both loading overlays start hidden. They are shown only by a tile click and hidden again
        // by the matching callback.
        hideKidsLoading();
        hideNetflixLoading();
        kids_movies.setOnClickListener(this);
        kids_series.setOnClickListener(this);
        netflix_movies.setOnClickListener(this);
        netflix_series.setOnClickListener(this);
    }

    public final void hideKidsLoading() {
        if (container_loading_kids != null) {
            container_loading_kids.setVisibility(View.GONE);
        }
    }

    public final void showKidsLoading() {
        if (container_loading_kids != null) {
            container_loading_kids.setVisibility(View.VISIBLE);
        }
    }

    public final void hideNetflixLoading() {
        if (container_loading_netflix != null) {
            container_loading_netflix.setVisibility(View.GONE);
        }
    }

    public final void showNetflixLoading() {
        if (container_loading_netflix != null) {
            container_loading_netflix.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the loading overlays and tells the user that the categories did not load. */
    public final void showLoadError() {
        hideKidsLoading();
        hideNetflixLoading();
        Toast.makeText(context, R.string.categories_not_loaded, Toast.LENGTH_LONG).show();
    }

    /**
     * Each tile sets SharedData.selectedCategoryType before the request, so later screens can read
     * the choice while the answer is still on its way.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.kids_movies:
                try {
                    // The overlay is shown first; the matching Loaded or Error callback is what
                    // hides it again.
                    showKidsLoading();
                    SharedData.selectedCategoryType = "kids_vod";
                    // Credentials are read from preferences at click time, so a changed login is
                    // picked up without restarting this screen.
                    dataHelper.loadKidsMovieCategories(SharepreferenceDBHandler.getUserName(context), SharepreferenceDBHandler.getUserPassword(context));
                } catch (Exception e) {
                }
                break;
            case R.id.kids_series:
                try {
                    showKidsLoading();
                    SharedData.selectedCategoryType = "kids_series";
                    dataHelper.loadKidsSeriesCategories(SharepreferenceDBHandler.getUserName(context), SharepreferenceDBHandler.getUserPassword(context));
                } catch (Exception e) {
                }
                break;
            case R.id.netflix_movies:
                try {
                    showNetflixLoading();
                    SharedData.selectedCategoryType = "netflix_vod";
                    dataHelper.loadNetflixMovieCategories(SharepreferenceDBHandler.getUserName(context), SharepreferenceDBHandler.getUserPassword(context));
                } catch (Exception e) {
                }
                break;
            case R.id.netflix_series:
                try {
                    showNetflixLoading();
                    SharedData.selectedCategoryType = "netflix_series";
                    dataHelper.loadNetflixSeriesCategories(SharepreferenceDBHandler.getUserName(context), SharepreferenceDBHandler.getUserPassword(context));
                } catch (Exception e) {
                }
                break;
            case R.id.tv_header_title:
                startActivity(new Intent(KidsNetflixChooserActivity.this, NewDashboardActivity.class));
                break;
        }
    }

    /**
     * The same fade pair as onCreate runs when leaving, so entering and leaving look alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public final void setupStatusBar() {
        Window window = this.getWindow();
        //clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Returning true keeps the menu shown; optionsMenu is kept for the menu-key handling in
     * onKeyUp.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu goes into the toolbar, which is the support action bar, so its items appear in
        // the menu passed here.
        this.toolbar.inflateMenu(R.menu.menu_kids);
        this.optionsMenu = menu;
        // Assumes the third item has a submenu holding R.id.empty; if not, the chain throws and
        // menu creation fails.
        this.emptyMenuItem = menu.getItem(2).getSubMenu().findItem(R.id.empty);
        try {
            // The guard lets the search item be absent from this menu without breaking menu
            // creation.
            menu.findItem(R.id.action_search).setVisible(false);
        } catch (Exception e) {
        }

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // vertically center the action menu inside the toolbar
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            // Applied to every ActionMenuView child currently in the toolbar.
            if (this.toolbar.getChildAt(i) instanceof ActionMenuView) {
                ((Toolbar.LayoutParams) this.toolbar.getChildAt(i).getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            }
        }

        return true;
    }

    // the menu key (82) is routed to onKeyDown / onKeyUp
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.dispatchKeyEvent(event);
        }
        if (keyDown) {
            return onKeyDown(keyCode, event);
        }
        return onKeyUp(keyCode, event);
    }

    /**
     * Opening R.id.empty's submenu on release shows the toolbar menu from a remote's menu key; the
     * key counts as handled even before the menu exists.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Menu menu = this.optionsMenu;
            if (menu != null) {
                menu.performIdentifierAction(R.id.empty, 0);
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Each branch falls through to the superclass call, so the result of all three choices is
     * whatever that call returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.emptyMenuItem = item;
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            this.startActivity(new Intent(this, NewDashboardActivity.class));
            // Home starts the dashboard and closes this screen, so back from the dashboard does
            // not come back here; settings keeps it on the stack.
            finish();
        }
        if (id == R.id.nav_settings) {
            this.startActivity(new Intent(this, SettingsActivity.class));
        }
        if (id == R.id.action_logout) {
            if (context != null) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                dialog.setTitle(getResources().getString(R.string.logout_title))
                        .setMessage(getResources().getString(R.string.logout_message))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            // Logout happens only on yes; no just closes the dialog and leaves the
                            // session as it is.
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtils.logoutUser(context);

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fullscreen is set again on every resume, because another screen or a dialog may have shown
     * the status bar meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        // CommonUtils.onActivityResume runs before the window flags are set again.
        CommonUtils.onActivityResume(context);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The presenter may call back off the main thread, so the view and Toast work is posted to the
     * main looper.
     */
    @Override
    public void onKidsMoviesError(ANError error) {
        new Handler(Looper.getMainLooper()).post(this::showLoadError);
    }

    /**
     * The array is read on the main thread, so the shared list is only changed on the same thread
     * that the next screen reads it from.
     */
    @Override
    public void onKidsMoviesLoaded(final JSONArray categories) {
        Handler handlerKids = new Handler(Looper.getMainLooper());
        handlerKids.post(new Runnable() {
            @Override
            public void run() {
                hideKidsLoading();
                System.out.println(categories);
                // The list is cleared first, so it holds only this answer; an empty array leaves
                // it empty and still opens the next screen.
                SharedData.categoryList.clear();
                try {
                    for (int i = 0; i < categories.length(); i++) {
                        // Each entry must be a JSONObject with cat_id, cat_name, cat_icon and
                        // cat_view_order. A missing key or a bad entry ends the loop, leaves the list
                        // partly filled and shows a message instead of the next screen.
                        JSONObject json_obj = (JSONObject) categories.get(i);

                        // Values are taken with toString, so a number or a string both work:
                        // {"cat_id":12,"cat_view_order":"3"} gives id "12" and view order 3.
                        String cat_id = json_obj.get("cat_id").toString();
                        String cat_name = json_obj.get("cat_name").toString();
                        // The icon is read but never stored; a missing cat_icon key still throws
                        // and stops the loop.
                        String cat_icon = json_obj.get("cat_icon").toString();
                        String cat_view_order = json_obj.get("cat_view_order").toString();

                        VodCategoriesCallback vodCategoriesCallbackObj = new VodCategoriesCallback();
                        vodCategoriesCallbackObj.setCategoryName(cat_name);
                        vodCategoriesCallbackObj.setCategoryId(cat_id);
                        // A view order such as "3.5" or "" throws NumberFormatException here and
                        // leads to the error Toast.
                        vodCategoriesCallbackObj.setViewOrder(Integer.parseInt(cat_view_order));
                        SharedData.categoryList.add(vodCategoriesCallbackObj);
                    }
                    // The "category" text is the title for the next screen and "type" tells it
                    // which section it came from; here kids.
                    startActivity(new Intent(context, KidsCategoriesActivity.class).putExtra("category", "Movies Kids Categories").putExtra("type", "kids"));
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } catch (JSONException | NumberFormatException | ClassCastException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    /**
     * Prints the error detail, then posts the same main-thread error handling as the other
     * failures.
     */
    @Override
    public void onKidsSeriesError(ANError error) {
        System.out.println(error.getErrorDetail());
        new Handler(Looper.getMainLooper()).post(this::showLoadError);
    }

    /**
     * Same parsing as the kids movies answer; only the title passed on is different.
     */
    @Override
    public void onKidsSeriesLoaded(final JSONArray categories) {
        System.out.println(categories);
        Handler handlerKids = new Handler(Looper.getMainLooper());
        handlerKids.post(new Runnable() {
            @Override
            public void run() {
                hideKidsLoading();
                SharedData.categoryList.clear();
                try {
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject json_obj = (JSONObject) categories.get(i);

                        String cat_id = json_obj.get("cat_id").toString();
                        String cat_name = json_obj.get("cat_name").toString();
                        String cat_icon = json_obj.get("cat_icon").toString();
                        String cat_view_order = json_obj.get("cat_view_order").toString();

                        VodCategoriesCallback vodCategoriesCallbackObj = new VodCategoriesCallback();
                        vodCategoriesCallbackObj.setCategoryName(cat_name);
                        vodCategoriesCallbackObj.setCategoryId(cat_id);
                        vodCategoriesCallbackObj.setViewOrder(Integer.parseInt(cat_view_order));
                        SharedData.categoryList.add(vodCategoriesCallbackObj);
                    }
                    // Kids series open the same categories screen, titled as series, with type
                    // kids.
                    startActivity(new Intent(context, KidsCategoriesActivity.class).putExtra("category", "Series Kids Categories").putExtra("type", "kids"));
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } catch (JSONException | NumberFormatException | ClassCastException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    @Override
    public void onNetflixSeriesError(ANError error) {
        System.out.println(error.getErrorDetail());
        new Handler(Looper.getMainLooper()).post(this::showLoadError);
    }

    /**
     * Hides the netflix overlay, not the kids one, since only netflix tiles start this request.
     */
    @Override
    public void onNetflixSeriesLoaded(final JSONArray categories) {
        Handler handlerNetflix = new Handler(Looper.getMainLooper());
        handlerNetflix.post(new Runnable() {
            @Override
            public void run() {
                hideNetflixLoading();
                SharedData.categoryList.clear();
                try {
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject json_obj = (JSONObject) categories.get(i);

                        String cat_id = json_obj.get("cat_id").toString();
                        String cat_name = json_obj.get("cat_name").toString();
                        String cat_icon = json_obj.get("cat_icon").toString();
                        String cat_view_order = json_obj.get("cat_view_order").toString();

                        VodCategoriesCallback vodCategoriesCallbackObj = new VodCategoriesCallback();
                        vodCategoriesCallbackObj.setCategoryName(cat_name);
                        vodCategoriesCallbackObj.setCategoryId(cat_id);
                        vodCategoriesCallbackObj.setViewOrder(Integer.parseInt(cat_view_order));
                        SharedData.categoryList.add(vodCategoriesCallbackObj);
                    }
                    // Netflix answers pass type netflix, so the same next screen can tell the two
                    // sections apart.
                    startActivity(new Intent(context, KidsCategoriesActivity.class).putExtra("category", "Series Netflix Categories").putExtra("type", "netflix"));
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } catch (JSONException | NumberFormatException | ClassCastException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    @Override
    public void onNetflixMoviesError(ANError error) {
        new Handler(Looper.getMainLooper()).post(this::showLoadError);
    }

    /**
     * Same parsing as the other three answers; each replaces the shared list, so only the latest
     * answer is kept.
     */
    @Override
    public void onNetflixMoviesLoaded(final JSONArray categories) {
        Handler handlerNetflix = new Handler(Looper.getMainLooper());
        handlerNetflix.post(new Runnable() {
            @Override
            public void run() {
                hideNetflixLoading();
                System.out.println(categories);
                SharedData.categoryList.clear();
                try {
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject json_obj = (JSONObject) categories.get(i);

                        String cat_id = json_obj.get("cat_id").toString();
                        String cat_name = json_obj.get("cat_name").toString();
                        String cat_icon = json_obj.get("cat_icon").toString();
                        String cat_view_order = json_obj.get("cat_view_order").toString();

                        VodCategoriesCallback vodCategoriesCallbackObj = new VodCategoriesCallback();
                        vodCategoriesCallbackObj.setCategoryName(cat_name);
                        vodCategoriesCallbackObj.setCategoryId(cat_id);
                        vodCategoriesCallbackObj.setViewOrder(Integer.parseInt(cat_view_order));
                        SharedData.categoryList.add(vodCategoriesCallbackObj);
                    }
                    // Netflix movies open the same categories screen as the other three, titled as
                    // netflix movies, with type netflix.
                    startActivity(new Intent(context, KidsCategoriesActivity.class).putExtra("category", "Movies Netflix Categories").putExtra("type", "netflix"));
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } catch (JSONException | NumberFormatException | ClassCastException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }
}
