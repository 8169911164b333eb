/*
 * Binds the feed_list_item layout, whose FrameLayout root holds eight required views: a banner
 * button, a card, a banner frame, two banner images, a RecyclerView, and title and subtitle texts.
 * inflate expands the layout and hands its root to bind. bind finds each view by ID in a fixed
 * order. On success it returns a holder whose final fields reach those views and whose getRoot
 * returns the root. If any lookup comes back null, no holder is built and a NullPointerException
 * names the missing ID.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class FeedListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView btnBanner;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final RippleImageView imgBanner;

  @NonNull
  public final ImageView imgStaticBanner;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvBannerSubtitle;

  @NonNull
  public final TextView tvBannerTitle;

  private FeedListItemBinding(@NonNull FrameLayout rootView, @NonNull RippleView btnBanner,
      @NonNull CardView cardView, @NonNull FrameLayout flBanner,
      @NonNull RippleImageView imgBanner, @NonNull ImageView imgStaticBanner,
      @NonNull RecyclerView rvItem, @NonNull TextView tvBannerSubtitle,
      @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.btnBanner = btnBanner;
    this.cardView = cardView;
    this.flBanner = flBanner;
    this.imgBanner = imgBanner;
    this.imgStaticBanner = imgStaticBanner;
    this.rvItem = rvItem;
    this.tvBannerSubtitle = tvBannerSubtitle;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params, while
    // attachment is left to the check below.
    View root = inflater.inflate(R.layout.feed_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the throw after the block reports the view that broke the
    // chain. For example, with flBanner absent, btnBanner and cardView are found, id is
    // R.id.flBanner, and the remaining five views are never searched.
    int id;
    missingId: {
      id = R.id.btnBanner;
      // findChildViewById searches the descendants of rootView and returns null, rather than
      // throwing, when none matches.
      RippleView btnBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnBanner == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flBanner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      RippleImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.imgStaticBanner;
      ImageView imgStaticBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgStaticBanner == null) {
        break missingId;
      }

      id = R.id.rvItem;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvBannerSubtitle;
      TextView tvBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a FrameLayout throws ClassCastException
      // only after every lookup succeeds.
      return new FeedListItemBinding((FrameLayout) rootView, btnBanner, cardView, flBanner,
          imgBanner, imgStaticBanner, rvItem, tvBannerSubtitle, tvBannerTitle);
    }
    // getResourceName gives the ID's full name, with package, type and entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
