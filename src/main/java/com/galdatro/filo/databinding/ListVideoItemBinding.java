/*
 * Gives typed access to the list_video_item layout: inflate builds the view tree and passes it to
 * bind, which checks that a RecyclerView with id rvItem sits under the root and wraps both in one
 * object.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

public final class ListVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final RecyclerView rvItem;

  private ListVideoItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
      @NonNull RecyclerView rvItem) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.rvItem = rvItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutInflater turn the root's layout_
    // attributes into parameters suited to parent; the view is then added by hand only when asked,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVideoItemBinding bind(@NonNull View rootView) {
    // The root is itself exposed as flParent, so flParent and getRoot return the same object; a
    // root of another type fails this cast with ClassCastException.
    FrameLayout flParent = (FrameLayout) rootView;

    int id = R.id.rvItem;
    RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
    if (rvItem == null) {
      // getResourceName gives a string of the form package:id/rvItem, so the message names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListVideoItemBinding((FrameLayout) rootView, flParent, rvItem);
  }
}
