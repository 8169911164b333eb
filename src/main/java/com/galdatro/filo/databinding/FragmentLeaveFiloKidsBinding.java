/*
 * Binds the fragment_leave_filo_kids layout: a LinearLayout root with two RippleView buttons and
 * an EditText. The root is also exposed as the public root field. inflate builds the view tree and
 * passes it to bind. bind resolves the three children by id and throws a NullPointerException
 * naming the first one it cannot find.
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

import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class FragmentLeaveFiloKidsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnForgetPass;

  @NonNull
  public final RippleView btnSave;

  @NonNull
  public final EditText etPass;

  /**
   * Holds the same LinearLayout as getRoot(); bind assigns it by cast, not by a child lookup.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Private, so every instance is built by bind after the three child lookups have succeeded.
   */
  private FragmentLeaveFiloKidsBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnForgetPass, @NonNull RippleView btnSave, @NonNull EditText etPass,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.btnForgetPass = btnForgetPass;
    this.btnSave = btnSave;
    this.etPass = etPass;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveFiloKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveFiloKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The attach is done below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_leave_filo_kids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveFiloKidsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is btnForgetPass, btnSave, etPass. The first null breaks out with id still pointing at
    // that view.
    missingId: {
      id = R.id.btnForgetPass;
      RippleView btnForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPass == null) {
        break missingId;
      }

      id = R.id.btnSave;
      RippleView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etPass;
      EditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so it can never be the missing view, but a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      return new FragmentLeaveFiloKidsBinding((LinearLayout) rootView, btnForgetPass, btnSave,
          etPass, root);
    }
    // Builds the readable resource name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
