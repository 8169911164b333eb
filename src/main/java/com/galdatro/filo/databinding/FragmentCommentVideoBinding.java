/*
 * Gives typed access to the fragment_comment_video layout: a FrameLayout root and four child
 * views. inflate creates the view tree and hands its root to bind. bind checks the ids in field
 * order, takes the root itself by cast, and throws a NullPointerException naming the first child
 * id not found. The public root field and getRoot return the same view.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.filo.R;

public final class FragmentCommentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleImageView btnHideMenu;

  @NonNull
  public final ExpandableListView elMain;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final View viewBG;

  private FragmentCommentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull RippleImageView btnHideMenu, @NonNull ExpandableListView elMain,
      @NonNull FrameLayout root, @NonNull SwipeRefreshLayout swipeContainer, @NonNull View viewBG) {
    this.rootView = rootView;
    this.btnHideMenu = btnHideMenu;
    this.elMain = elMain;
    this.root = root;
    this.swipeContainer = swipeContainer;
    this.viewBG = viewBG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. When attachToParent is true, addView
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Any failed check leaves id set to the missing view and skips straight to the error path.
    missingId: {
      id = R.id.btnHideMenu;
      RippleImageView btnHideMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnHideMenu == null) {
        break missingId;
      }

      id = R.id.elMain;
      ExpandableListView elMain = ViewBindings.findChildViewById(rootView, id);
      if (elMain == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so root comes from a cast. A non-FrameLayout root
      // throws ClassCastException here, after two lookups have already succeeded.
      FrameLayout root = (FrameLayout) rootView;

      // The id is camelCase swipeContainer here, unlike the swipe_container id in the category
      // layout.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.viewBG;
      View viewBG = ViewBindings.findChildViewById(rootView, id);
      if (viewBG == null) {
        break missingId;
      }

      // rootView and root are the same object, passed twice.
      return new FragmentCommentVideoBinding((FrameLayout) rootView, btnHideMenu, elMain, root,
          swipeContainer, viewBG);
    }
    // For example, if only viewBG is missing, id holds R.id.viewBG, and the message ends with its
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
