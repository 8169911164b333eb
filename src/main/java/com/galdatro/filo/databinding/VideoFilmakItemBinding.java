/*
 * Binds the views of a compact video item card so callers get typed access to its preview image,
 * title, duration, quality label and the add-to-playlist, menu and report buttons. Inflate creates
 * the layout and passes its root to bind. Bind finds each required child in turn, throws on the
 * first that is absent, and otherwise builds the binding through the private constructor.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class VideoFilmakItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind requires the layout's top element to be a CardView.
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
   * Refers to the same object as rootView, exposed under its layout id. It is not searched for
   * among the children.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View videoHistory;

  @NonNull
  public final View viewWithoutColor;

  /**
   * Only bind calls this, after every looked-up view has been confirmed non-null.
   */
  private VideoFilmakItemBinding(@NonNull CardView rootView, @NonNull RippleView btnAddToPlaylist,
      @NonNull RippleImageView btnMenu, @NonNull RippleView btnReport,
      @NonNull CardView contextMenu, @NonNull CardView cvItem, @NonNull ImageView imgPreview,
      @NonNull LinearLayout llContent, @NonNull TextView tvDuration, @NonNull TextView tvQuality,
      @NonNull TextView tvTitle, @NonNull View videoHistory, @NonNull View viewWithoutColor) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnMenu = btnMenu;
    this.btnReport = btnReport;
    this.contextMenu = contextMenu;
    this.cvItem = cvItem;
    this.imgPreview = imgPreview;
    this.llContent = llContent;
    this.tvDuration = tvDuration;
    this.tvQuality = tvQuality;
    this.tvTitle = tvTitle;
    this.videoHistory = videoHistory;
    this.viewWithoutColor = viewWithoutColor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilmakItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilmakItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater only uses parent for layout params, and the manual
    // addView below does the attaching. A null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.video_filmak_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilmakItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // Taken from the root itself, so a root that is not a CardView throws ClassCastException
      // here, before the remaining lookups.
      CardView cvItem = (CardView) rootView;

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only once all 11 lookups succeeded. The root is cast again for the private field,
      // giving the same object as cvItem.
      return new VideoFilmakItemBinding((CardView) rootView, btnAddToPlaylist, btnMenu, btnReport,
          contextMenu, cvItem, imgPreview, llContent, tvDuration, tvQuality, tvTitle, videoHistory,
          viewWithoutColor);
    }
    // The id still holds the first missing view, and its resource name, of the form
    // package:id/entry, makes the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
