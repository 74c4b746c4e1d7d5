/*
 * Four callback pairs, one per category type. CategoriesPresenter casts its Context to the pair it
 * needs and calls one of the two methods per request. It calls them on the request's own worker
 * thread, not the main thread.
 */
package app.iptv.core.callback;

import org.json.JSONArray;

import com.androidnetworking.error.ANError;

/**
 * How CategoriesPresenter reports each kind of category request back.
 */
public interface ApiCallbacks {
    interface KidsMoviesCallback {
        void onKidsMoviesLoaded(JSONArray categories);

        void onKidsMoviesError(ANError error);
    }

    interface KidsSeriesCallback {
        void onKidsSeriesLoaded(JSONArray categories);

        void onKidsSeriesError(ANError error);
    }

    interface NetflixMoviesCallback {
        void onNetflixMoviesLoaded(JSONArray categories);

        void onNetflixMoviesError(ANError error);
    }

    interface NetflixSeriesCallback {
        void onNetflixSeriesLoaded(JSONArray categories);

        void onNetflixSeriesError(ANError error);
    }
}
