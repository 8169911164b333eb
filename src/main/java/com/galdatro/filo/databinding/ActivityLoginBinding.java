/*
 * Wraps the activity_login layout, a FrameLayout root holding two EditText fields (txtUsername and
 * txtPass) and five RippleView buttons, in a binding with one final field per view. Both inflate
 * overloads build the tree and delegate to bind. bind looks up the seven child IDs in the order
 * the fields are declared and stops at the first one absent with a NullPointerException that names
 * its resource. getRoot returns the FrameLayout the tree was bound from.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView btnEarnMoney;

  @NonNull
  public final RippleView btnForgetPass;

  @NonNull
  public final RippleView btnLogin;

  @NonNull
  public final RippleView btnLoginWithGoogle;

  @NonNull
  public final RippleView btnRegister;

  @NonNull
  public final EditText txtPass;

  @NonNull
  public final EditText txtUsername;

  /**
   * The constructor is private, so instances are only produced by bind, after every required view
   * has been found.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull RippleView btnEarnMoney,
      @NonNull RippleView btnForgetPass, @NonNull RippleView btnLogin,
      @NonNull RippleView btnLoginWithGoogle, @NonNull RippleView btnRegister,
      @NonNull EditText txtPass, @NonNull EditText txtUsername) {
    this.rootView = rootView;
    this.btnEarnMoney = btnEarnMoney;
    this.btnForgetPass = btnForgetPass;
    this.btnLogin = btnLogin;
    this.btnLoginWithGoogle = btnLoginWithGoogle;
    this.btnRegister = btnRegister;
    this.txtPass = txtPass;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is only added to the parent by the
    // explicit addView, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Because the lookups stop at the first failure, each call reports only one missing ID. With
      // both btnLogin and txtPass absent, the message names btnLogin, and a second run after
      // restoring it would name txtPass.
      id = R.id.btnEarnMoney;
      RippleView btnEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnMoney == null) {
        break missingId;
      }

      id = R.id.btnForgetPass;
      RippleView btnForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPass == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      RippleView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLoginWithGoogle;
      RippleView btnLoginWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWithGoogle == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      RippleView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.txtPass;
      EditText txtPass = ViewBindings.findChildViewById(rootView, id);
      if (txtPass == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a FrameLayout. Any other root type
      // throws ClassCastException even when all seven children were found.
      return new ActivityLoginBinding((FrameLayout) rootView, btnEarnMoney, btnForgetPass, btnLogin,
          btnLoginWithGoogle, btnRegister, txtPass, txtUsername);
    }
    // getResourceName gives the full name. For example, a missing txtPass reads
    // "com.galdatro.filo:id/txtPass".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
