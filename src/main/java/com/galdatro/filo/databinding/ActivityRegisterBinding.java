/*
 * Binds the activity_register layout, a FrameLayout root with four RippleView buttons, a rules
 * CheckBox and four EditText fields, to final public fields. Callers either inflate through one of
 * the overloads or pass an already inflated root to bind. bind resolves all nine children in a
 * fixed order and either returns a fully populated binding or throws, so no field is null on a
 * returned instance.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView btnEarnMoney;

  @NonNull
  public final RippleView btnLogin;

  @NonNull
  public final RippleView btnLoginWithGoogle;

  @NonNull
  public final RippleView btnRegister;

  @NonNull
  public final CheckBox chkRules;

  @NonNull
  public final EditText txtMob;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final EditText txtPass;

  @NonNull
  public final EditText txtReagentCode;

  /**
   * Private so instances come only from bind, which passes each argument only after finding it.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull RippleView btnEarnMoney, @NonNull RippleView btnLogin,
      @NonNull RippleView btnLoginWithGoogle, @NonNull RippleView btnRegister,
      @NonNull CheckBox chkRules, @NonNull EditText txtMob, @NonNull EditText txtName,
      @NonNull EditText txtPass, @NonNull EditText txtReagentCode) {
    this.rootView = rootView;
    this.btnEarnMoney = btnEarnMoney;
    this.btnLogin = btnLogin;
    this.btnLoginWithGoogle = btnLoginWithGoogle;
    this.btnRegister = btnRegister;
    this.chkRules = chkRules;
    this.txtMob = txtMob;
    this.txtName = txtName;
    this.txtPass = txtPass;
    this.txtReagentCode = txtReagentCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without parent layout parameters and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, addView attaches the root
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in field order and the block is left at the first null, so with both txtName and
    // txtPass absent the error reports txtName, because id still holds that value when the break
    // happens and txtPass is never searched.
    missingId: {
      id = R.id.btnEarnMoney;
      RippleView btnEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnMoney == null) {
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

      id = R.id.chkRules;
      CheckBox chkRules = ViewBindings.findChildViewById(rootView, id);
      if (chkRules == null) {
        break missingId;
      }

      id = R.id.txtMob;
      EditText txtMob = ViewBindings.findChildViewById(rootView, id);
      if (txtMob == null) {
        break missingId;
      }

      id = R.id.txtName;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPass;
      EditText txtPass = ViewBindings.findChildViewById(rootView, id);
      if (txtPass == null) {
        break missingId;
      }

      id = R.id.txtReagentCode;
      EditText txtReagentCode = ViewBindings.findChildViewById(rootView, id);
      if (txtReagentCode == null) {
        break missingId;
      }

      // The root cast assumes activity_register has a FrameLayout root and throws
      // ClassCastException otherwise.
      return new ActivityRegisterBinding((FrameLayout) rootView, btnEarnMoney, btnLogin,
          btnLoginWithGoogle, btnRegister, chkRules, txtMob, txtName, txtPass, txtReagentCode);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to the
    // message; the thrown type is NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
