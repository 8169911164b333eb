/*
 * Wraps the fragment_list_video_store layout: inflate builds the view tree and hands it to bind,
 * which finds the no-data include, the list and the refresh container by id and keeps them in
 * final fields. Callers reach the tree through getRoot and the public fields. If any required view
 * is missing, bind throws rather than returning a half-filled object.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

public final class FragmentListVideoStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the included no-item layout through its own binding, so that layout's children are
   * reached through noData and not directly from this class.
   */
  @NonNull
  public final IncludeNoItemBinding noData;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so every instance comes from bind, with all three views already checked to be
   * non-null.
   */
  private FragmentListVideoStoreBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeNoItemBinding noData, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvMain = rvMain;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListVideoStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListVideoStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still use its layout
    // params, and attaching is left to the next step. When attachToParent is true, parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_list_video_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListVideoStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break carries the id that failed. For example, if
    // noData is found but rvMain is not, the message names rvMain.
    missingId: {
      id = R.id.noData;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      IncludeNoItemBinding binding_noData = IncludeNoItemBinding.bind(noData);

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentListVideoStoreBinding((FrameLayout) rootView, binding_noData, rvMain,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
