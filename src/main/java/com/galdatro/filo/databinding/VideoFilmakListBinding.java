/*
 * Binds a list section whose root is a LinearLayout holding a RecyclerView of videos and a "more"
 * button. Inflate creates the layout and passes it to bind. Bind finds both children, in order,
 * and throws with the first missing id's name if either is absent.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class VideoFilmakListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnMore;

  @NonNull
  public final RecyclerView rvFilmak;

  /**
   * Only bind calls this, once both children have been found.
   */
  private VideoFilmakListBinding(@NonNull LinearLayout rootView, @NonNull RippleView btnMore,
      @NonNull RecyclerView rvFilmak) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.rvFilmak = rvFilmak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilmakListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilmakListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attaching is done by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.video_filmak_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilmakListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnMore;
      RippleView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.rvFilmak;
      RecyclerView rvFilmak = ViewBindings.findChildViewById(rootView, id);
      if (rvFilmak == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a LinearLayout throws
      // ClassCastException even when both children exist.
      return new VideoFilmakListBinding((LinearLayout) rootView, btnMore, rvFilmak);
    }
    // Turns the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
