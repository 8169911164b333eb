/*
 * Wraps the fragment_slide_player2 layout: a FrameLayout root holding a circular download progress
 * bar, a no-item include, the RecyclerView rvMain and a SwipeRefreshLayout. inflate creates the
 * tree and defers to bind, which looks up the four children in order and nests the include in its
 * own binding. Only a complete set of views yields an instance; the first view found missing stops
 * bind with an exception naming its id.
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
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class FragmentSlidePlayer2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Progress bar from the circularprogressbar library, found by the downloadProgress id and
   * checked before any other view.
   */
  @NonNull
  public final CircularProgressBar downloadProgress;

  @NonNull
  public final IncludeNoItemBinding noData;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private constructor; bind is its only caller, and it has already done the null checks.
   */
  private FragmentSlidePlayer2Binding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressBar downloadProgress, @NonNull IncludeNoItemBinding noData,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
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
  public static FragmentSlidePlayer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidePlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; when attachToParent is true,
    // addView on parent requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_slide_player2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlidePlayer2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // downloadProgress is checked first, so if it and noData are both missing, the exception names
    // downloadProgress.
    missingId: {
      id = R.id.downloadProgress;
      CircularProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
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

      // This layout gives the refresh container the id swipeContainer. The list-video-store,
      // my-video and profile bindings use swipe_container, so a layout copied from one of them
      // must keep its own id spelling.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The FrameLayout cast relies on the layout's root element type; any other type throws
      // ClassCastException.
      return new FragmentSlidePlayer2Binding((FrameLayout) rootView, downloadProgress,
          binding_noData, rvMain, swipeContainer);
    }
    // Builds the error text from the resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
