/*
 * Binds the activity_verify_mob layout: three RippleView buttons, a TextView and an EditText, all
 * from the app's ui library, under a FrameLayout root. Both inflate methods end in bind, which
 * finds the five views by id and creates the binding only when each one is present, so holders of
 * an instance can use every field without null checks.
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
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class ActivityVerifyMobBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView btnEarnMoney;

  @NonNull
  public final RippleView btnResend;

  @NonNull
  public final RippleView btnVerify;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final EditText txtCode;

  /**
   * Private, reached only from bind once all five views have been found.
   */
  private ActivityVerifyMobBinding(@NonNull FrameLayout rootView,
      @NonNull RippleView btnEarnMoney, @NonNull RippleView btnResend,
      @NonNull RippleView btnVerify, @NonNull TextView tvMessage, @NonNull EditText txtCode) {
    this.rootView = rootView;
    this.btnEarnMoney = btnEarnMoney;
    this.btnResend = btnResend;
    this.btnVerify = btnVerify;
    this.tvMessage = tvMessage;
    this.txtCode = txtCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyMobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyMobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the layout root is returned, then adds it to parent only when asked;
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_mob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyMobBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On a break, id names the view that was missing, e.g. R.id.btnVerify if only that button is
    // absent, and tvMessage and txtCode are then not looked up.
    missingId: {
      id = R.id.btnEarnMoney;
      RippleView btnEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnMoney == null) {
        break missingId;
      }

      id = R.id.btnResend;
      RippleView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      RippleView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.txtCode;
      EditText txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all five lookups succeed.
      return new ActivityVerifyMobBinding((FrameLayout) rootView, btnEarnMoney, btnResend, btnVerify,
          tvMessage, txtCode);
    }
    // Only reached by a break; the failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
