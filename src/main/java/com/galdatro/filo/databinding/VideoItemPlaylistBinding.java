/*
 * Binds the views of the video_item_playlist layout to typed fields. Either inflate overload
 * inflates that layout and passes its root to bind, which looks up each required child by id in a
 * fixed order. Bind builds a binding only once all children are present, and a missing child ends
 * in a NullPointerException naming it. The root must be a CardView and serves as both getRoot()
 * and cvItem. Unlike the video item binding, there is no flAvatar, imgAvatar, imgOfficial,
 * tvRepublishFrom or tvDotRepublishFrom, flContent is a FrameLayout, and a tvOrdinal view is
 * required.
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

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

/**
 * Every field is final and set once by the private constructor, so bind is the only way to obtain
 * an instance, and each instance stays tied to one view tree.
 */
public final class VideoItemPlaylistBinding implements ViewBinding {
  /**
   * Backs getRoot; bind assigns the same CardView to cvItem.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RippleView btnAddToPlaylist;

  @NonNull
  public final RippleImageView btnMenu;

  @NonNull
  public final RippleView btnReport;

  @NonNull
  public final CardView contextMenu;

  /**
   * Filled from the root itself rather than from an id lookup, so bind never checks for a child
   * with this id.
   */
  @NonNull
  public final CardView cvItem;

  /**
   * Typed as a FrameLayout in this binding, so the layout's view with this id must be a
   * FrameLayout; otherwise the unchecked result of findChildViewById fails with a
   * ClassCastException on assignment.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llVideoDetail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOrdinal;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoStatus;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final View videoHistory;

  @NonNull
  public final View viewWithoutColor;

  @NonNull
  public final WebView wvAd;

  /**
   * Receives only views already checked by bind, so nothing here tests for null.
   */
  private VideoItemPlaylistBinding(@NonNull CardView rootView,
      @NonNull RippleView btnAddToPlaylist, @NonNull RippleImageView btnMenu,
      @NonNull RippleView btnReport, @NonNull CardView contextMenu, @NonNull CardView cvItem,
      @NonNull FrameLayout flContent, @NonNull ImageView imgPreview,
      @NonNull LinearLayout llVideoDetail, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull TextView tvOrdinal, @NonNull TextView tvQuality, @NonNull TextView tvSenderName,
      @NonNull TextView tvTitle, @NonNull TextView tvVideoStatus, @NonNull TextView tvView,
      @NonNull View videoHistory, @NonNull View viewWithoutColor, @NonNull WebView wvAd) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnMenu = btnMenu;
    this.btnReport = btnReport;
    this.contextMenu = contextMenu;
    this.cvItem = cvItem;
    this.flContent = flContent;
    this.imgPreview = imgPreview;
    this.llVideoDetail = llVideoDetail;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvOrdinal = tvOrdinal;
    this.tvQuality = tvQuality;
    this.tvSenderName = tvSenderName;
    this.tvTitle = tvTitle;
    this.tvVideoStatus = tvVideoStatus;
    this.tvView = tvView;
    this.videoHistory = videoHistory;
    this.viewWithoutColor = viewWithoutColor;
    this.wvAd = wvAd;
  }

  /**
   * Returns the concrete CardView, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static VideoItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent leads to a call of addView on null.
   */
  @NonNull
  public static VideoItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs; the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.video_item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers may also pass a root they inflated themselves; it must be a CardView that contains
   * every id checked below.
   */
  @NonNull
  public static VideoItemPlaylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Each step records the id before the lookup, so on a miss the break leaves the failing id
      // in place. For example, with btnAddToPlaylist absent, id holds R.id.btnAddToPlaylist and no
      // later view is looked up.
      id = R.id.btnAddToPlaylist;
      RippleView btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      RippleImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RippleView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.contextMenu;
      CardView contextMenu = ViewBindings.findChildViewById(rootView, id);
      if (contextMenu == null) {
        break missingId;
      }

      // No id check is done for cvItem; a root that is not a CardView throws a ClassCastException
      // here, after the first four lookups have passed.
      CardView cvItem = (CardView) rootView;

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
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

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvOrdinal;
      TextView tvOrdinal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdinal == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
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
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // Reached only after the last lookup, wvAd, succeeds; all twenty constructor arguments are
      // non-null at this point.
      return new VideoItemPlaylistBinding((CardView) rootView, btnAddToPlaylist, btnMenu, btnReport,
          contextMenu, cvItem, flContent, imgPreview, llVideoDetail, tvDate, tvDuration, tvOrdinal,
          tvQuality, tvSenderName, tvTitle, tvVideoStatus, tvView, videoHistory, viewWithoutColor,
          wvAd);
    }
    // getResourceName gives the package-qualified name of the id left by the break, such as the
    // entry for tvOrdinal if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries only one name: the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
