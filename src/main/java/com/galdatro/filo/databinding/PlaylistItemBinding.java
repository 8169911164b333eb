/*
 * Binds one inflated playlist_item layout, a LinearLayout root holding an image and two text
 * views, to an object with a final field per view. Both inflate methods end in bind, which is also
 * the entry point for an existing view; bind builds the object only when all three children are
 * found, and otherwise throws.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPlaylist;

  @NonNull
  public final TextView tvTitlePage;

  @NonNull
  public final TextView txtPlaylist;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private PlaylistItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPlaylist,
      @NonNull TextView tvTitlePage, @NonNull TextView txtPlaylist) {
    this.rootView = rootView;
    this.imgPlaylist = imgPlaylist;
    this.tvTitlePage = tvTitlePage;
    this.txtPlaylist = txtPlaylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into
    // LayoutParams, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // it. Attaching happens separately below, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID of the first missing
    // view, and the later lookups are skipped.
    missingId: {
      id = R.id.imgPlaylist;
      ImageView imgPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylist == null) {
        break missingId;
      }

      id = R.id.tvTitlePage;
      TextView tvTitlePage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePage == null) {
        break missingId;
      }

      id = R.id.txtPlaylist;
      TextView txtPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylist == null) {
        break missingId;
      }

      return new PlaylistItemBinding((LinearLayout) rootView, imgPlaylist, tvTitlePage,
          txtPlaylist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
