/*
 * Inflates or attaches the video_wall_item layout and exposes twenty-six views from it through
 * public final fields. Twenty-five are found by ID, and the last, itemVideo, is the LinearLayout
 * root itself. Both inflate overloads feed bind, which walks the IDs in a fixed order and records
 * each ID just before searching for it. At the first miss it throws a NullPointerException naming
 * that ID. Only when every lookup succeeds does it call the private constructor, so each looked-up
 * field of a returned binding is non-null.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adivery.sdk.AdiveryBannerAdView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nex3z.flowlayout.FlowLayout;

/**
 * The private constructor makes bind the only way to build an instance, and all fields stay fixed
 * from then on.
 */
public final class VideoWallItemBinding implements ViewBinding {
  /**
   * This is the same object as itemVideo; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdiveryBannerAdView bannerAd;

  @NonNull
  public final RippleView btnDeleteVideo;

  @NonNull
  public final RippleView btnEditVideo;

  @NonNull
  public final RippleView btnFollow;

  @NonNull
  public final RippleImageView btnMore;

  @NonNull
  public final RippleView btnVideoPublish;

  @NonNull
  public final LinearLayout contextMore;

  @NonNull
  public final FlowLayout flTags;

  @NonNull
  public final FrameLayout flVideoEdit;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final FrameLayout flWebView2;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgOfficial;

  /**
   * This view is not looked up: it is rootView cast to LinearLayout, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout itemVideo;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  /**
   * Declared as the platform android.widget.TextView rather than the imported TextView class. Any
   * platform TextView subclass at this ID therefore passes bind, while the other text fields
   * require the imported class, and code using this field gets only platform TextView methods.
   */
  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRepublish;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoStatus;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final WebView wvBody;

  @NonNull
  public final WebView wvBody2;

  private VideoWallItemBinding(@NonNull LinearLayout rootView,
      @NonNull AdiveryBannerAdView bannerAd, @NonNull RippleView btnDeleteVideo,
      @NonNull RippleView btnEditVideo, @NonNull RippleView btnFollow,
      @NonNull RippleImageView btnMore, @NonNull RippleView btnVideoPublish,
      @NonNull LinearLayout contextMore, @NonNull FlowLayout flTags,
      @NonNull FrameLayout flVideoEdit, @NonNull FrameLayout flWebView,
      @NonNull FrameLayout flWebView2, @NonNull CircularImageView imgAvatar,
      @NonNull ImageView imgOfficial, @NonNull LinearLayout itemVideo, @NonNull TextView tvCategory,
      @NonNull TextView tvDate, @NonNull android.widget.TextView tvDescription, @NonNull TextView tvLike,
      @NonNull TextView tvMessage, @NonNull TextView tvRepublish, @NonNull TextView tvSenderName,
      @NonNull TextView tvTitle, @NonNull TextView tvVideoStatus, @NonNull TextView tvView,
      @NonNull WebView wvBody, @NonNull WebView wvBody2) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.btnDeleteVideo = btnDeleteVideo;
    this.btnEditVideo = btnEditVideo;
    this.btnFollow = btnFollow;
    this.btnMore = btnMore;
    this.btnVideoPublish = btnVideoPublish;
    this.contextMore = contextMore;
    this.flTags = flTags;
    this.flVideoEdit = flVideoEdit;
    this.flWebView = flWebView;
    this.flWebView2 = flWebView2;
    this.imgAvatar = imgAvatar;
    this.imgOfficial = imgOfficial;
    this.itemVideo = itemVideo;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvLike = tvLike;
    this.tvMessage = tvMessage;
    this.tvRepublish = tvRepublish;
    this.tvSenderName = tvSenderName;
    this.tvTitle = tvTitle;
    this.tvVideoStatus = tvVideoStatus;
    this.tvView = tvView;
    this.wvBody = wvBody;
    this.wvBody2 = wvBody2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes without a container to build layout params
    // for, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; parent only supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.video_wall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoWallItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. With both
      // btnFollow and tvLike absent, the search stops at btnFollow, the fourth of twenty-five, and
      // never checks tvLike.
      id = R.id.bannerAd;
      AdiveryBannerAdView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.btnDeleteVideo;
      RippleView btnDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteVideo == null) {
        break missingId;
      }

      id = R.id.btnEditVideo;
      RippleView btnEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditVideo == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      RippleView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnMore;
      // Each result is cast to its declared type on assignment. So a RippleImageView is required
      // at this ID, and a view of another class throws ClassCastException rather than reaching the
      // missing-view message.
      RippleImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnVideoPublish;
      RippleView btnVideoPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoPublish == null) {
        break missingId;
      }

      id = R.id.contextMore;
      LinearLayout contextMore = ViewBindings.findChildViewById(rootView, id);
      if (contextMore == null) {
        break missingId;
      }

      id = R.id.flTags;
      FlowLayout flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      id = R.id.flVideoEdit;
      FrameLayout flVideoEdit = ViewBindings.findChildViewById(rootView, id);
      if (flVideoEdit == null) {
        break missingId;
      }

      id = R.id.flWebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.flWebView2;
      FrameLayout flWebView2 = ViewBindings.findChildViewById(rootView, id);
      if (flWebView2 == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgOfficial;
      ImageView imgOfficial = ViewBindings.findChildViewById(rootView, id);
      if (imgOfficial == null) {
        break missingId;
      }

      // The cast sits between the thirteenth and fourteenth lookups. A root that is not a
      // LinearLayout throws ClassCastException here only if the first thirteen views were found;
      // an earlier miss still produces the missing-view NullPointerException.
      LinearLayout itemVideo = (LinearLayout) rootView;

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      android.widget.TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvRepublish;
      TextView tvRepublish = ViewBindings.findChildViewById(rootView, id);
      if (tvRepublish == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoStatus;
      TextView tvVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStatus == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      // This is the final lookup; passing it means all twenty-five searches succeeded.
      id = R.id.wvBody2;
      WebView wvBody2 = ViewBindings.findChildViewById(rootView, id);
      if (wvBody2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it is the same object already held in
      // itemVideo.
      return new VideoWallItemBinding((LinearLayout) rootView, bannerAd, btnDeleteVideo,
          btnEditVideo, btnFollow, btnMore, btnVideoPublish, contextMore, flTags, flVideoEdit,
          flWebView, flWebView2, imgAvatar, imgOfficial, itemVideo, tvCategory, tvDate, tvDescription,
          tvLike, tvMessage, tvRepublish, tvSenderName, tvTitle, tvVideoStatus, tvView, wvBody,
          wvBody2);
    }
    // Only the first missing view in lookup order is named, for example
    // "com.galdatro.filo:id/tvLike". Fixing it may expose the next missing view on the following
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
