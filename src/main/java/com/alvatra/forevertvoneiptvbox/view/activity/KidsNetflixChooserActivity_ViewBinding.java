/*
 * Binds and releases the views of KidsNetflixChooserActivity: the constructor looks up each
 * annotated view in the inflated layout and stores it in the matching public field, and unbind
 * clears those fields. ButterKnife.bind in the activity finds this class by its name and calls the
 * constructor.
 */
package com.alvatra.forevertvoneiptvbox.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatra.forevertvoneiptvbox.R;
import com.google.android.material.appbar.AppBarLayout;

public class KidsNetflixChooserActivity_ViewBinding implements Unbinder {
   /**
    * Null after unbind; that null is how a second unbind is spotted.
    */
   public KidsNetflixChooserActivity target;

   /**
    * Each lookup fails with an exception naming the field if its id is missing from the layout or
    * the view has another type, so the layout and the annotations must stay in step.
    */
   public KidsNetflixChooserActivity_ViewBinding(KidsNetflixChooserActivity target, View source) {
      this.target = target;

      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.appbarToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
      target.vodCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'vodCategoryName'", TextView.class);
      target.kids_movies = Utils.findRequiredViewAsType(source, R.id.kids_movies, "field 'kids_movies'", LinearLayout.class);
      target.kids_series = Utils.findRequiredViewAsType(source, R.id.kids_series, "field 'kids_series'", LinearLayout.class);
      target.netflix_movies = Utils.findRequiredViewAsType(source, R.id.netflix_movies, "field 'netflix_movies'", LinearLayout.class);
      target.netflix_series = Utils.findRequiredViewAsType(source, R.id.netflix_series, "field 'netflix_series'", LinearLayout.class);
      target.progress_bar_kids = Utils.findRequiredViewAsType(source, R.id.progress_bar_kids, "field 'progress_bar_kids'", ProgressBar.class);
      target.progress_bar_netflix = Utils.findRequiredViewAsType(source, R.id.progress_bar_netflix, "field 'progress_bar_netflix'", ProgressBar.class);
      target.container_loading_kids = Utils.findRequiredViewAsType(source, R.id.container_loading_kids, "field 'container_loading_kids'", LinearLayout.class);
      target.container_loading_netflix = Utils.findRequiredViewAsType(source, R.id.container_loading_netflix, "field 'container_loading_netflix'", LinearLayout.class);
      target.container_kids = Utils.findRequiredViewAsType(source, R.id.container_kids, "field 'container_kids'", LinearLayout.class);
      target.container_netflix = Utils.findRequiredViewAsType(source, R.id.container_netflix, "field 'container_netflix'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      KidsNetflixChooserActivity target = this.target;
      // A second call throws instead of clearing an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The binding drops its own reference first, then clears the activity's fields, so neither
      // side keeps the views alive.
      this.target = null;

      target.toolbar = null;
      target.appbarToolbar = null;
      target.vodCategoryName = null;
      target.kids_movies = null;
      target.kids_series = null;
      target.netflix_movies = null;
      target.netflix_series = null;
      target.progress_bar_kids = null;
      target.progress_bar_netflix = null;
      target.container_loading_kids = null;
      target.container_loading_netflix = null;
      target.container_kids = null;
      target.container_netflix = null;
   }
}
