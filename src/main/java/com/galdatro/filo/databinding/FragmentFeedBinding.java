/*
 * Wraps the fragment_feed layout, whose root is a FrameLayout, and exposes its RecyclerView and
 * SwipeRefreshLayout as final fields. Both inflate overloads end in bind. bind resolves the two
 * children by id and either returns a full instance or throws a NullPointerException naming the
 * first id it could not find.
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

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Called only from bind, after both lookups have returned non-null views.
   */
  private FragmentFeedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rvMain is searched first, so if both views are absent the error names rvMain and
    // swipe_container is never looked up.
    missingId: {
      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      // The field name swipeContainer is derived from the layout id swipe_container. Renaming that
      // id in the layout changes which R.id constant this line must use.
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is given a view of another type.
      return new FragmentFeedBinding((FrameLayout) rootView, rvMain, swipeContainer);
    }
    // id still holds the id whose lookup failed; it is turned into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
