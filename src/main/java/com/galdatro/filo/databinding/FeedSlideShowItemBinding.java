/*
 * Binds the feed_slide_show_item layout: a FrameLayout root with a slide image and a name text.
 * inflate expands the layout and hands the root to bind. bind finds imgSlide and then tvName by ID
 * and returns a holder exposing both, with getRoot returning the root. If either view is absent,
 * binding throws a NullPointerException naming the first one missing.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class FeedSlideShowItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSlide;

  @NonNull
  public final TextView tvName;

  private FeedSlideShowItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSlide,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgSlide = imgSlide;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSlideShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSlideShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below and only on request, so parent here only shapes the root's layout
    // params. Asking to attach with a null parent fails in addView.
    View root = inflater.inflate(R.layout.feed_slide_show_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSlideShowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgSlide;
      // A null result skips the tvName lookup entirely and leaves id at R.id.imgSlide.
      ImageView imgSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found. Another root class throws
      // ClassCastException here.
      return new FeedSlideShowItemBinding((FrameLayout) rootView, imgSlide, tvName);
    }
    // id is R.id.imgSlide if the image was missing, otherwise R.id.tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
