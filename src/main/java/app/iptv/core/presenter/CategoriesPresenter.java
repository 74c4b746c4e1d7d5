/*
 * Fetches one type's category list from the panel named in the saved login, for the screen that
 * built the presenter. Each public loader casts the Context to its callback interface and passes
 * load() a fixed type string and two method references. load() then makes one HTTP GET on a thread
 * whose name starts with "categories". The test and AppStart find and wait on these threads by
 * that prefix.
 */
package app.iptv.core.presenter;

import android.content.Context;

import com.alvatra.forevertvoneiptvbox.model.database.SharepreferenceDBHandler;
import com.androidnetworking.error.ANError;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.Consumer;

import app.iptv.core.callback.ApiCallbacks;

/**
 * Asks the panel in the saved login for the categories of one type. Each request runs on its own
 * thread, and its callback is called on that thread.
 */
public class CategoriesPresenter {
    private final Context context;

    /** The screen, which implements the callbacks of the requests it makes. */
    public CategoriesPresenter(Context context) {
        this.context = context;
    }

    public void loadKidsMovieCategories(String username, String password) {
        // If the Context does not implement this interface, the cast throws ClassCastException
        // here, on the caller's thread, before any request is made; the other three loaders behave
        // the same way.
        ApiCallbacks.KidsMoviesCallback callback = (ApiCallbacks.KidsMoviesCallback) context;
        load("kids_vod", username, password, callback::onKidsMoviesLoaded, callback::onKidsMoviesError);
    }

    public void loadKidsSeriesCategories(String username, String password) {
        ApiCallbacks.KidsSeriesCallback callback = (ApiCallbacks.KidsSeriesCallback) context;
        load("kids_series", username, password, callback::onKidsSeriesLoaded, callback::onKidsSeriesError);
    }

    public void loadNetflixMovieCategories(String username, String password) {
        ApiCallbacks.NetflixMoviesCallback callback = (ApiCallbacks.NetflixMoviesCallback) context;
        load("netflix_vod", username, password, callback::onNetflixMoviesLoaded, callback::onNetflixMoviesError);
    }

    public void loadNetflixSeriesCategories(String username, String password) {
        ApiCallbacks.NetflixSeriesCallback callback = (ApiCallbacks.NetflixSeriesCallback) context;
        load("netflix_series", username, password, callback::onNetflixSeriesLoaded, callback::onNetflixSeriesError);
    }

    /**
     * GET server/categories?username=u&amp;password=p&amp;type=t. A JSON array answered with status
     * 200 goes to loaded; anything else goes to failed.
     */
    private void load(String type, String username, String password, Consumer<JSONArray> loaded, Consumer<ANError> failed) {
        // The address is read here on the calling thread; the worker thread only receives the
        // resulting string.
        String server = SharepreferenceDBHandler.getServerUrl(context);
        new Thread(() -> {
            JSONArray categories;
            try {
                // User name and password are URL-encoded as UTF-8 so that an & or = inside them
                // cannot break the query. The type needs no encoding because it is always one of
                // the four fixed literals above.
                URL url = new URL(server + "/categories?username=" + URLEncoder.encode(username, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8") + "&type=" + type);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                int status = connection.getResponseCode();
                // Any status other than 200, such as the panel's 401 for a wrong password, reports
                // the code and never reads the body.
                if (status != HttpURLConnection.HTTP_OK) {
                    failed.accept(new ANError(type + ": the panel answered HTTP " + status));
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter makes next() return the whole body as one token. An empty
                    // body, or one that is not a JSON array, throws and is caught below.
                    categories = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
            } catch (Exception e) {
                // A bad URL, a refused connection and a bad body all end up here, with the message
                // prefixed by the type.
                failed.accept(new ANError(type + ": " + e));
                return;
            }
            // This call sits outside the try, so an exception thrown inside the screen's callback
            // is not turned into a failed report as well.
            loaded.accept(categories);
        }, "categories " + type).start();
    }
}
