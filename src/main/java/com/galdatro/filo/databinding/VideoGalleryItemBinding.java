/*
 * Binds a gallery item card holding an image and a share button. Inflate creates the layout and
 * passes its root to bind. Bind finds both children in order, throws on the first that is missing,
 * and otherwise casts the root to CardView and builds the binding.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.filo.R;

public final class VideoGalleryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RippleImageView btnShare;

  @NonNull
  public final ImageView ivImage;

  /**
   * Only bind calls this, after both child lookups returned non-null views.
   */
  private VideoGalleryItemBinding(@NonNull CardView rootView, @NonNull RippleImageView btnShare,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done manually, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGalleryItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnShare;
      RippleImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Reached after both lookups succeed. A root that is not a CardView throws
      // ClassCastException at this cast.
      return new VideoGalleryItemBinding((CardView) rootView, btnShare, ivImage);
    }
    // The id holds the first missing view, and its resource name gives the exception a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
