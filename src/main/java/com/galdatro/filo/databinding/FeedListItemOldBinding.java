/*
 * Binds the feed_list_item_old layout. Its FrameLayout root is exposed both by getRoot and as
 * flParent. The root contains a web-view frame, three images, title and list LinearLayouts, a
 * RecyclerView, two link views, a title text and a WebView. inflate expands the layout and gives
 * the root to bind, which fetches the eleven children by ID in order and builds a holder of final
 * fields. Any single missing child aborts binding with a NullPointerException naming its ID, so
 * the layout must keep every listed ID under the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class FeedListItemOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgBG;

  @NonNull
  public final CircularImageView imgLogo;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final RippleView tvLinkMatch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvBody;

  private FeedListItemOldBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
      @NonNull FrameLayout flWebView, @NonNull ImageView img, @NonNull ImageView imgBG,
      @NonNull CircularImageView imgLogo, @NonNull LinearLayout llList,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvItem, @NonNull TextView tvLink,
      @NonNull RippleView tvLinkMatch, @NonNull TextView tvTitle, @NonNull WebView wvBody) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.flWebView = flWebView;
    this.img = img;
    this.imgBG = imgBG;
    this.imgLogo = imgLogo;
    this.llList = llList;
    this.llTitle = llTitle;
    this.rvItem = rvItem;
    this.tvLink = tvLink;
    this.tvLinkMatch = tvLinkMatch;
    this.tvTitle = tvTitle;
    this.wvBody = wvBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy, so the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.feed_list_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListItemOldBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the message after the block names the one that failed. For
    // example, if only wvBody is missing, ten lookups succeed and id ends as R.id.wvBody.
    int id;
    missingId: {
      // flParent is the root itself, cast before any lookup because the child search does not
      // match rootView. A root that is not a FrameLayout throws ClassCastException here, before
      // the eleven lookups run.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.flWebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgBG;
      ImageView imgBG = ViewBindings.findChildViewById(rootView, id);
      if (imgBG == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      CircularImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.llList;
      // Each lookup result is cast to the field's declared type. A view with this ID that is not a
      // LinearLayout throws ClassCastException at the assignment instead of breaking out.
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // rvItem has the same ID name as the list in feed_list_item, but each binding resolves it
      // only inside its own root.
      id = R.id.rvItem;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvLinkMatch;
      RippleView tvLinkMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkMatch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      // rootView and flParent receive the same object.
      return new FeedListItemOldBinding((FrameLayout) rootView, flParent, flWebView, img, imgBG,
          imgLogo, llList, llTitle, rvItem, tvLink, tvLinkMatch, tvTitle, wvBody);
    }
    // Reached only through a break, with id holding the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
