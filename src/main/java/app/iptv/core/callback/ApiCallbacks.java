package app.iptv.core.callback;

import org.json.JSONArray;

import d.d.e.a;

/**
 * How CategoriesPresenter reports each kind of category request back.
 */
public interface ApiCallbacks {
    interface KidsMoviesCallback {
        void onKidsMoviesLoaded(JSONArray categories);

        void onKidsMoviesError(a error);
    }

    interface KidsSeriesCallback {
        void onKidsSeriesLoaded(JSONArray categories);

        void onKidsSeriesError(a error);
    }

    interface NetflixMoviesCallback {
        void onNetflixMoviesLoaded(JSONArray categories);

        void onNetflixMoviesError(a error);
    }

    interface NetflixSeriesCallback {
        void onNetflixSeriesLoaded(JSONArray categories);

        void onNetflixSeriesError(a error);
    }
}
