/*
 * Gives typed access to the fragment_add_video_to_playlist layout, whose root is a FrameLayout,
 * together with three child views. inflate creates the tree and passes its root to bind. bind
 * finds each child by id in turn and throws a NullPointerException naming the first id it cannot
 * find. The public root field and getRoot both return the same root view.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.filo.R;

public final class FragmentAddVideoToPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleImageView btnClose;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View viewBG;

  @NonNull
  public final WebView wvBody;

  private FragmentAddVideoToPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull RippleImageView btnClose, @NonNull FrameLayout root, @NonNull View viewBG,
      @NonNull WebView wvBody) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.root = root;
    this.viewBG = viewBG;
    this.wvBody = wvBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVideoToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVideoToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root. When attaching, addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_video_to_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVideoToPlaylistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // A failed check jumps past the return to the error below, with id naming the missing view.
    missingId: {
      id = R.id.btnClose;
      RippleImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById never matches the root
      // itself. A root that is not a FrameLayout throws ClassCastException here, after btnClose is
      // found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.viewBG;
      View viewBG = ViewBindings.findChildViewById(rootView, id);
      if (viewBG == null) {
        break missingId;
      }

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, so the private field and the public field
      // refer to one view.
      return new FragmentAddVideoToPlaylistBinding((FrameLayout) rootView, btnClose, root, viewBG,
          wvBody);
    }
    // For example, if wvBody is missing, id is R.id.wvBody and the message ends with its
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
