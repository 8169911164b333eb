/*
 * Inflates or attaches the video_minimal_item layout, whose root is a CardView, and collects
 * eighteen required descendants plus the root itself into public final fields. Both inflate
 * overloads end in bind, which casts the root first and then looks up each child by resource ID in
 * a fixed order. It throws a NullPointerException for the first ID it cannot find. When all are
 * present, the private constructor stores them, so each instance wraps views that already exist in
 * one view tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Only bind can create an instance, because the constructor is private; the fields never change
 * afterwards.
 */
public final class VideoMinimalItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This view is never looked up: it is the root itself, so it is always the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgOfficial;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llVideoDetail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDotRepublishFrom;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final RippleView tvRepublishFrom;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoStatus;

  @NonNull
  public final TextView tvView;

  /**
   * Held as a plain View, like viewWithoutColor, so any view class carrying this ID passes bind
   * and only View methods are available without a cast.
   */
  @NonNull
  public final View videoHistory;

  @NonNull
  public final View viewWithoutColor;

  @NonNull
  public final WebView wvAd;

  private VideoMinimalItemBinding(@NonNull CardView rootView, @NonNull CardView cvItem,
      @NonNull FrameLayout flAvatar, @NonNull LinearLayout flContent,
      @NonNull CircularImageView imgAvatar, @NonNull ImageView imgOfficial,
      @NonNull ImageView imgPreview, @NonNull LinearLayout llVideoDetail, @NonNull TextView tvDate,
      @NonNull TextView tvDotRepublishFrom, @NonNull TextView tvDuration,
      @NonNull TextView tvQuality, @NonNull RippleView tvRepublishFrom,
      @NonNull TextView tvSenderName, @NonNull TextView tvTitle, @NonNull TextView tvVideoStatus,
      @NonNull TextView tvView, @NonNull View videoHistory, @NonNull View viewWithoutColor,
      @NonNull WebView wvAd) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.flAvatar = flAvatar;
    this.flContent = flContent;
    this.imgAvatar = imgAvatar;
    this.imgOfficial = imgOfficial;
    this.imgPreview = imgPreview;
    this.llVideoDetail = llVideoDetail;
    this.tvDate = tvDate;
    this.tvDotRepublishFrom = tvDotRepublishFrom;
    this.tvDuration = tvDuration;
    this.tvQuality = tvQuality;
    this.tvRepublishFrom = tvRepublishFrom;
    this.tvSenderName = tvSenderName;
    this.tvTitle = tvTitle;
    this.tvVideoStatus = tvVideoStatus;
    this.tvView = tvView;
    this.videoHistory = videoHistory;
    this.viewWithoutColor = viewWithoutColor;
    this.wvAd = wvAd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMinimalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce layout params for,
    // and the CardView stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMinimalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; adding happens below. A true attachToParent
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.video_minimal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMinimalItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child can be reported. VideoListItemBinding, by
      // contrast, casts only after its lookups.
      CardView cvItem = (CardView) rootView;

      // Each of the eighteen lookups sets id before searching, so on a miss id still holds that
      // view's ID for the message below. For example, a missing tvDuration, the ninth lookup,
      // leaves id at R.id.tvDuration and skips the remaining nine.
      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.flContent;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // Each result is cast to the declared type on assignment. A view with the right ID but the
      // wrong class therefore throws ClassCastException instead of taking the missing-view path.
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgOfficial;
      ImageView imgOfficial = ViewBindings.findChildViewById(rootView, id);
      if (imgOfficial == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.llVideoDetail;
      LinearLayout llVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (llVideoDetail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDotRepublishFrom;
      TextView tvDotRepublishFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDotRepublishFrom == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tvRepublishFrom;
      RippleView tvRepublishFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvRepublishFrom == null) {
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

      id = R.id.videoHistory;
      View videoHistory = ViewBindings.findChildViewById(rootView, id);
      if (videoHistory == null) {
        break missingId;
      }

      id = R.id.viewWithoutColor;
      View viewWithoutColor = ViewBindings.findChildViewById(rootView, id);
      if (viewWithoutColor == null) {
        break missingId;
      }

      id = R.id.wvAd;
      // This is the last lookup; getting past it means all eighteen children were found.
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as the private root and once as cvItem.
      return new VideoMinimalItemBinding((CardView) rootView, cvItem, flAvatar, flContent,
          imgAvatar, imgOfficial, imgPreview, llVideoDetail, tvDate, tvDotRepublishFrom, tvDuration,
          tvQuality, tvRepublishFrom, tvSenderName, tvTitle, tvVideoStatus, tvView, videoHistory,
          viewWithoutColor, wvAd);
    }
    // The message names the first missing view in lookup order, for example
    // "com.galdatro.filo:id/wvAd". Any later missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
