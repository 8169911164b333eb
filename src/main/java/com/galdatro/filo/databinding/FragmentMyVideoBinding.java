/*
 * Wraps the fragment_my_video layout, whose shape matches the list-video-store binding: a
 * FrameLayout root holding a no-item include, the RecyclerView rvMain and a SwipeRefreshLayout.
 * inflate produces the tree and bind resolves and checks each view before building the object. A
 * missing view ends in an exception that names its id.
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

public final class FragmentMyVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the no-item include; its own bind receives the include's root view, which
   * is found here by the noData id.
   */
  @NonNull
  public final IncludeNoItemBinding noData;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentMyVideoBinding(@NonNull FrameLayout rootView, @NonNull IncludeNoItemBinding noData,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swipeContainer) {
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
  public static FragmentMyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at addView; with false, the returned root has
    // no parent yet.
    View root = inflater.inflate(R.layout.fragment_my_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, noData, rvMain, then swipe_container, so when several are
    // missing only the first of them is reported.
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

      return new FragmentMyVideoBinding((FrameLayout) rootView, binding_noData, rvMain,
          swipeContainer);
    }
    // getResourceName gives the id's package:type/entry name, which makes the message readable
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
