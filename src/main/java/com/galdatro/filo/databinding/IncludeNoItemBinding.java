/*
 * Binds the include_no_item layout, a LinearLayout holding two library TextViews, to typed fields.
 * Besides standalone inflation, other bindings in this package call bind on the view found under
 * an include id such as noData, so this class is where that nested layout's children are checked.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class IncludeNoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noItemComment;

  @NonNull
  public final TextView noItemMessage;

  /**
   * Reached only from bind once both text views are found.
   */
  private IncludeNoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView noItemComment,
      @NonNull TextView noItemMessage) {
    this.rootView = rootView;
    this.noItemComment = noItemComment;
    this.noItemMessage = noItemMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_no_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // no_item_comment is checked before no_item_message, so if both are absent only
    // no_item_comment is reported.
    missingId: {
      // Layout ids use underscores while fields use camelCase; R.id.no_item_comment feeds the
      // field noItemComment.
      id = R.id.no_item_comment;
      TextView noItemComment = ViewBindings.findChildViewById(rootView, id);
      if (noItemComment == null) {
        break missingId;
      }

      id = R.id.no_item_message;
      TextView noItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (noItemMessage == null) {
        break missingId;
      }

      // The cast requires the included layout's root to be a LinearLayout, so an include that
      // resolves to another root type throws ClassCastException here.
      return new IncludeNoItemBinding((LinearLayout) rootView, noItemComment, noItemMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
