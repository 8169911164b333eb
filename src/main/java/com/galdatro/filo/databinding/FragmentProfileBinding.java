/*
 * Wraps the fragment_profile layout. Its root is a LinearLayout, and its no-data child is bound
 * through EmptyViewBinding rather than an include binding. Calling inflate leads to bind, which
 * resolves noData, rvMain and swipe_container in that order. bind builds the object only when all
 * three views are found and throws otherwise.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child binding for the empty-state view; EmptyViewBinding.bind is given the view found under
   * the noData id.
   */
  @NonNull
  public final EmptyViewBinding noData;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private; every field is set once here from values that bind has checked.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull EmptyViewBinding noData,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvMain = rvMain;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView; otherwise the root is returned
    // detached.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so after a break it names exactly the view that was not
    // found, for example swipe_container when only that one is absent.
    missingId: {
      id = R.id.noData;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      EmptyViewBinding binding_noData = EmptyViewBinding.bind(noData);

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

      // Requires the root of the profile layout to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new FragmentProfileBinding((LinearLayout) rootView, binding_noData, rvMain,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
