/*
 * Binds the main screen's top bar layout to typed fields. inflate creates the layout and passes
 * its root to bind, which looks up each required child by id and builds the binding only when all
 * six are found. The fields are final and set once in the private constructor, so a binding keeps
 * the views of the one root it was built from. A layout that lacks any of these views fails in
 * bind with the name of the first missing id, so no field is ever left null.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.filo.R;

/**
 * Typed handles to the views of toolbar_main, the top bar of the main screen: title, menu,
 * search, upload and notification buttons and the unread count.
 */
public final class ToolbarMainBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final RippleImageView btnMenu;

  @NonNull
  public final RippleImageView btnNotification;

  @NonNull
  public final RippleImageView btnSearch;

  @NonNull
  public final RippleImageView btnUploadVideo;

  /**
   * The unread notification count shown next to btnNotification.
   */
  @NonNull
  public final TextView tvTotalNotification;

  /**
   * The title text of the bar.
   */
  @NonNull
  public final TextView txtToolbar;

  private ToolbarMainBinding(@NonNull Toolbar rootView, @NonNull RippleImageView btnMenu,
      @NonNull RippleImageView btnNotification, @NonNull RippleImageView btnSearch,
      @NonNull RippleImageView btnUploadVideo, @NonNull TextView tvTotalNotification,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNotification = btnNotification;
    this.btnSearch = btnSearch;
    this.btnUploadVideo = btnUploadVideo;
    this.tvTotalNotification = tvTotalNotification;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the bar comes back detached, and the layout_ params on its root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added only on request. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    // Adding after inflating unattached gives the caller the root itself; inflating attached would
    // return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: with btnMenu present and
      // btnNotification missing, id holds R.id.btnNotification when the block is left.
      id = R.id.btnMenu;
      // findChildViewById searches only the descendants of rootView, not rootView itself.
      RippleImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      RippleImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      RippleImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnUploadVideo;
      RippleImageView btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.tvTotalNotification;
      TextView tvTotalNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNotification == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView has to be the layout's root Toolbar for this cast to succeed.
      return new ToolbarMainBinding((Toolbar) rootView, btnMenu, btnNotification, btnSearch,
          btnUploadVideo, tvTotalNotification, txtToolbar);
    }
    // getResourceName gives the full package:type/entry name, ending in id/btnSearch when
    // btnSearch is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
