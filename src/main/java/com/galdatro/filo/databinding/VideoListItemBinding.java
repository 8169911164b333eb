/*
 * Inflates or attaches the video_list_item layout and gathers its eight required child views into
 * one object with public final, typed fields. Both inflate overloads end in bind, which looks up
 * each child by resource ID in a fixed order. At the first ID it cannot find, bind throws; if all
 * are found, it casts the root to LinearLayout and calls the private constructor. Callers that
 * already hold an inflated view can call bind directly.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adivery.sdk.AdiveryBannerAdView;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

/**
 * The constructor is private, so bind is the only way to build an instance, and every field is
 * fixed from then on.
 */
public final class VideoListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdiveryBannerAdView bannerAd;

  @NonNull
  public final RippleImageView btnSearch;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final RecyclerView rvStory;

  @NonNull
  public final TextView tvTitlePage;

  @NonNull
  public final EditText txtSearch;

  @NonNull
  public final WebView wvBody;

  private VideoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AdiveryBannerAdView bannerAd, @NonNull RippleImageView btnSearch,
      @NonNull FrameLayout flSearch, @NonNull FrameLayout flWebView,
      @NonNull RecyclerView rvStory, @NonNull TextView tvTitlePage, @NonNull EditText txtSearch,
      @NonNull WebView wvBody) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.btnSearch = btnSearch;
    this.flSearch = flSearch;
    this.flWebView = flWebView;
    this.rvStory = rvStory;
    this.tvTitlePage = tvTitlePage;
    this.txtSearch = txtSearch;
    this.wvBody = wvBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no container to build layout params
    // for, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the root's layout params, and attaching
    // happens below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bannerAd;
      AdiveryBannerAdView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      RippleImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.flSearch;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.flWebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.rvStory;
      RecyclerView rvStory = ViewBindings.findChildViewById(rootView, id);
      if (rvStory == null) {
        break missingId;
      }

      id = R.id.tvTitlePage;
      TextView tvTitlePage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePage == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException. If btnSearch and wvBody are both absent, the search
      // stops at btnSearch, the second lookup, and never checks wvBody.
      return new VideoListItemBinding((LinearLayout) rootView, bannerAd, btnSearch, flSearch,
          flWebView, rvStory, tvTitlePage, txtSearch, wvBody);
    }
    // The message carries the full resource name, for example "com.galdatro.filo:id/wvBody" when
    // the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
