/*
 * Wraps the search_item layout in an object that holds typed references to eight required views
 * under a LinearLayout root. inflate creates the tree and delegates to bind, which finds each view
 * by id beneath the root, in a fixed order. bind throws a NullPointerException naming the first id
 * it cannot find. So an instance exists only if every field could be filled.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnMore;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgOfficial;

  @NonNull
  public final RippleImageView imgVideo;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  /**
   * Found by id among the root's descendants rather than taken from the root. It is therefore a
   * LinearLayout nested inside the tree, separate from rootView.
   */
  @NonNull
  public final LinearLayout llSearchItem;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvTitle;

  private SearchItemBinding(@NonNull LinearLayout rootView, @NonNull RippleView btnMore,
      @NonNull CircularImageView imgAvatar, @NonNull ImageView imgOfficial,
      @NonNull RippleImageView imgVideo, @NonNull View lineView,
      @NonNull LinearLayout llSearchItem, @NonNull TextView tvGroupTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imgAvatar = imgAvatar;
    this.imgOfficial = imgOfficial;
    this.imgVideo = imgVideo;
    this.lineView = lineView;
    this.llSearchItem = llSearchItem;
    this.tvGroupTitle = tvGroupTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // deferred to the addView call, which throws a NullPointerException if attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The search covers only views below the root. Assigning id just before each lookup lets the
    // throw after the block report the exact view that failed. For example, when btnMore,
    // imgAvatar and imgOfficial are found but imgVideo is not, the loop exits with id equal to
    // R.id.imgVideo.
    missingId: {
      id = R.id.btnMore;
      RippleView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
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

      id = R.id.imgVideo;
      RippleImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.llSearchItem;
      LinearLayout llSearchItem = ViewBindings.findChildViewById(rootView, id);
      if (llSearchItem == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root happens only after all eight lookups succeed. A non-LinearLayout root
      // then fails with ClassCastException rather than the missing-view message.
      return new SearchItemBinding((LinearLayout) rootView, btnMore, imgAvatar, imgOfficial,
          imgVideo, lineView, llSearchItem, tvGroupTitle, tvTitle);
    }
    // Converts the failing id into its package:id/name form so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
