/*
 * Holds typed references to the views of one vertical video list item so callers can reach the
 * title, dates, preview image, avatar, menu buttons, ad WebView and the rest without repeated id
 * lookups. Instances come from the static factories. Inflate builds the layout and hands its root
 * to bind. Bind looks up each required child and builds the object through the private
 * constructor. If a child is absent, bind throws instead of returning a partial binding. Every
 * field is final, so a binding refers to the same views for its whole life.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.mikhaellopez.circularimageview.CircularImageView;

public final class VerticalVideoListItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Bind casts the given root to CardView, so
   * the layout's top element must be a card.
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
   * Same object as rootView, exposed publicly under its layout id. Bind takes it from the root
   * itself rather than searching for it among the children.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgOfficial;

  @NonNull
  public final ImageView imgPreviewVertical;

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

  @NonNull
  public final View videoHistory;

  @NonNull
  public final View viewWithoutColor;

  @NonNull
  public final WebView wvAd;

  private VerticalVideoListItemBinding(@NonNull CardView rootView,
      @NonNull RippleView btnAddToPlaylist, @NonNull RippleImageView btnMenu,
      @NonNull RippleView btnReport, @NonNull CardView contextMenu, @NonNull CardView cvItem,
      @NonNull LinearLayout flContent, @NonNull CircularImageView imgAvatar,
      @NonNull ImageView imgOfficial, @NonNull ImageView imgPreviewVertical,
      @NonNull LinearLayout llVideoDetail, @NonNull TextView tvDate,
      @NonNull TextView tvDotRepublishFrom, @NonNull TextView tvDuration,
      @NonNull TextView tvQuality, @NonNull RippleView tvRepublishFrom,
      @NonNull TextView tvSenderName, @NonNull TextView tvTitle, @NonNull TextView tvVideoStatus,
      @NonNull TextView tvView, @NonNull View videoHistory, @NonNull View viewWithoutColor,
      @NonNull WebView wvAd) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnMenu = btnMenu;
    this.btnReport = btnReport;
    this.contextMenu = contextMenu;
    this.cvItem = cvItem;
    this.flContent = flContent;
    this.imgAvatar = imgAvatar;
    this.imgOfficial = imgOfficial;
    this.imgPreviewVertical = imgPreviewVertical;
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
  public static VerticalVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // Attaching is done by hand just below. When attachToParent is true, parent must be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.vertical_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attach, so a layout missing a view fails after its root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static VerticalVideoListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddToPlaylist;
      // The return type of findChildViewById is inferred from the variable. A view with this id
      // but of another class fails with ClassCastException at this assignment rather than giving
      // null.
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

      // No lookup is done here because the item card is the root itself. A root that is not a
      // CardView throws ClassCastException at this cast.
      CardView cvItem = (CardView) rootView;

      id = R.id.flContent;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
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

      id = R.id.imgPreviewVertical;
      ImageView imgPreviewVertical = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewVertical == null) {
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
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view. The root is cast again for the private
      // rootView field.
      return new VerticalVideoListItemBinding((CardView) rootView, btnAddToPlaylist, btnMenu,
          btnReport, contextMenu, cvItem, flContent, imgAvatar, imgOfficial, imgPreviewVertical,
          llVideoDetail, tvDate, tvDotRepublishFrom, tvDuration, tvQuality, tvRepublishFrom,
          tvSenderName, tvTitle, tvVideoStatus, tvView, videoHistory, viewWithoutColor, wvAd);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/tvTitle, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Bind throws rather than returning null, so no caller ever holds a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
