/*
 * Connects the drawer_header layout to typed fields. inflate expands the layout and hands its root
 * to bind. bind looks up each required child by ID, casts the root, and builds a holder of final
 * fields. Callers reach the dashboard, income, login and logout buttons, the avatar image and the
 * display-name text through those fields, and getRoot returns the LinearLayout to place on screen.
 * A missing child stops binding with a NullPointerException that names its ID.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnDashboard;

  @NonNull
  public final RippleView btnIncome;

  @NonNull
  public final RippleView btnLogin;

  @NonNull
  public final RippleView btnLogout;

  @NonNull
  public final CircularImageView imgAvatar;

  /**
   * Holds the same LinearLayout object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout sideHeaderRoot;

  @NonNull
  public final TextView txtDisplayName;

  private DrawerHeaderBinding(@NonNull LinearLayout rootView, @NonNull RippleView btnDashboard,
      @NonNull RippleView btnIncome, @NonNull RippleView btnLogin, @NonNull RippleView btnLogout,
      @NonNull CircularImageView imgAvatar, @NonNull LinearLayout sideHeaderRoot,
      @NonNull TextView txtDisplayName) {
    this.rootView = rootView;
    this.btnDashboard = btnDashboard;
    this.btnIncome = btnIncome;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.imgAvatar = imgAvatar;
    this.sideHeaderRoot = sideHeaderRoot;
    this.txtDisplayName = txtDisplayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but attaches by hand
    // below. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it still holds the first missing ID,
    // which the error message reports. For example, if btnIncome is absent, the message names
    // btnIncome's resource and btnLogin is never searched.
    int id;
    missingId: {
      id = R.id.btnDashboard;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches.
      RippleView btnDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnDashboard == null) {
        break missingId;
      }

      id = R.id.btnIncome;
      RippleView btnIncome = ViewBindings.findChildViewById(rootView, id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      RippleView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      RippleView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // The root is its own entry rather than a lookup, because the child search skips rootView. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout sideHeaderRoot = (LinearLayout) rootView;

      id = R.id.txtDisplayName;
      TextView txtDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (txtDisplayName == null) {
        break missingId;
      }

      return new DrawerHeaderBinding((LinearLayout) rootView, btnDashboard, btnIncome, btnLogin,
          btnLogout, imgAvatar, sideHeaderRoot, txtDisplayName);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
