/*
 * Binds the activity_user_coin layout: a FrameLayout root with a RippleView button, a
 * RecyclerView, a SwipeRefreshLayout and two included layouts, noData and toolbar, each wrapped in
 * its own nested binding. bind resolves the five ids in field order and creates each nested
 * binding right after its view is found. It builds the binding only when all five are present;
 * otherwise it throws NullPointerException naming the first missing id.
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

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class ActivityUserCoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView btnGetCoin;

  /**
   * A nested binding over the included noData layout rather than a view.
   */
  @NonNull
  public final IncludeNoItemBinding noData;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityUserCoinBinding(@NonNull FrameLayout rootView, @NonNull RippleView btnGetCoin,
      @NonNull IncludeNoItemBinding noData, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnGetCoin = btnGetCoin;
    this.noData = noData;
    this.rvMain = rvMain;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so the layout root comes back; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_user_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCoinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGetCoin;
      RippleView btnGetCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCoin == null) {
        break missingId;
      }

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

      // The lookup uses the id swipe_container, not swipeContainer as in the slide player layout,
      // so the layout file must declare this exact id.
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Toolbar is resolved last, so if it is missing the noData binding has already been built
      // and is dropped when bind throws.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to FrameLayout only here, after all five lookups succeeded.
      return new ActivityUserCoinBinding((FrameLayout) rootView, btnGetCoin, binding_noData, rvMain,
          swipeContainer, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
