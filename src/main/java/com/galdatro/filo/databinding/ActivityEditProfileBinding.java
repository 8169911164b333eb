/*
 * Gives typed access to the views of the activity_edit_profile layout: ten RippleView buttons,
 * input fields, two spinners, three scroll views, an avatar image, a bottom menu layout and a
 * nested toolbar binding. inflate builds the layout and passes its root to bind. bind looks up all
 * 28 child ids one after another, wraps the toolbar view in a ToolbarBinding, and then calls the
 * private constructor, which stores each view in a public final field. If any id is not found,
 * bind throws a NullPointerException naming the first one missing, and no binding is made.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.Spinner;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each btn field is a RippleView from the dorfaklib ui package, not a platform button, so click
   * handling goes through that class.
   */
  @NonNull
  public final RippleView btnChangeAva;

  @NonNull
  public final RippleView btnChangeAvatar;

  @NonNull
  public final RippleView btnChangePass;

  @NonNull
  public final RippleView btnCheckout;

  @NonNull
  public final RippleView btnIncomeReport;

  @NonNull
  public final RippleView btnInfo;

  @NonNull
  public final RippleView btnRequest;

  @NonNull
  public final RippleView btnSaveInfo;

  @NonNull
  public final RippleView btnSavePass;

  @NonNull
  public final RippleView btnTransaction;

  /**
   * EditText, TextView and Spinner in this class are the dorfaklib ui types from the imports, not
   * the android.widget classes with the same names.
   */
  @NonNull
  public final EditText etAccurateJob;

  /**
   * CircularImageView comes from the mikhaellopez circularimageview library.
   */
  @NonNull
  public final CircularImageView imgAvatar;

  /**
   * llMenuBottom is a LinearLayout inside the layout, separate from rootView, which is also a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llMenuBottom;

  @NonNull
  public final Spinner spGender;

  @NonNull
  public final Spinner spJobs;

  /**
   * The three ScrollView fields, svChangeAvatar, svChangePass and svInfo, are separate children of
   * the root, each looked up by its own id.
   */
  @NonNull
  public final ScrollView svChangeAvatar;

  @NonNull
  public final ScrollView svChangePass;

  @NonNull
  public final ScrollView svInfo;

  /**
   * The toolbar is the only field held as a nested binding instead of a view; bind makes it from
   * the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final EditText txtBio;

  @NonNull
  public final EditText txtConfirmPass;

  @NonNull
  public final EditText txtCurrentPass;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final EditText txtMob;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final EditText txtNewPass;

  @NonNull
  public final EditText txtUsername;

  /**
   * Many parameters share a type, such as the ten RippleViews and nine dorfaklib EditTexts, so
   * swapping two arguments of the same type still compiles but binds the wrong views. The order
   * here must match the call at the end of bind.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnChangeAva, @NonNull RippleView btnChangeAvatar,
      @NonNull RippleView btnChangePass, @NonNull RippleView btnCheckout,
      @NonNull RippleView btnIncomeReport, @NonNull RippleView btnInfo,
      @NonNull RippleView btnRequest, @NonNull RippleView btnSaveInfo,
      @NonNull RippleView btnSavePass, @NonNull RippleView btnTransaction,
      @NonNull EditText etAccurateJob, @NonNull CircularImageView imgAvatar,
      @NonNull LinearLayout llMenuBottom, @NonNull Spinner spGender, @NonNull Spinner spJobs,
      @NonNull ScrollView svChangeAvatar, @NonNull ScrollView svChangePass,
      @NonNull ScrollView svInfo, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvBirthday, @NonNull EditText txtBio, @NonNull EditText txtConfirmPass,
      @NonNull EditText txtCurrentPass, @NonNull EditText txtEmail, @NonNull EditText txtMob,
      @NonNull EditText txtName, @NonNull EditText txtNewPass, @NonNull EditText txtUsername) {
    this.rootView = rootView;
    this.btnChangeAva = btnChangeAva;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnChangePass = btnChangePass;
    this.btnCheckout = btnCheckout;
    this.btnIncomeReport = btnIncomeReport;
    this.btnInfo = btnInfo;
    this.btnRequest = btnRequest;
    this.btnSaveInfo = btnSaveInfo;
    this.btnSavePass = btnSavePass;
    this.btnTransaction = btnTransaction;
    this.etAccurateJob = etAccurateJob;
    this.imgAvatar = imgAvatar;
    this.llMenuBottom = llMenuBottom;
    this.spGender = spGender;
    this.spJobs = spJobs;
    this.svChangeAvatar = svChangeAvatar;
    this.svChangePass = svChangePass;
    this.svInfo = svInfo;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.txtBio = txtBio;
    this.txtConfirmPass = txtConfirmPass;
    this.txtCurrentPass = txtCurrentPass;
    this.txtEmail = txtEmail;
    this.txtMob = txtMob;
    this.txtName = txtName;
    this.txtNewPass = txtNewPass;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the call returns the layout root itself, which bind needs. Parent
    // still provides layout params, and the root is added to parent by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in alphabetical order of their names. So if both spJobs and txtBio are
    // missing, the exception names spJobs, because the break happens at the first one tested.
    missingId: {
      id = R.id.btnChangeAva;
      // findChildViewById takes its result type from this assignment. A view with the right id but
      // a class other than RippleView throws ClassCastException here and is not reported as
      // missing.
      RippleView btnChangeAva = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAva == null) {
        break missingId;
      }

      id = R.id.btnChangeAvatar;
      RippleView btnChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btnChangePass;
      RippleView btnChangePass = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePass == null) {
        break missingId;
      }

      id = R.id.btnCheckout;
      RippleView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btnIncomeReport;
      RippleView btnIncomeReport = ViewBindings.findChildViewById(rootView, id);
      if (btnIncomeReport == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      RippleView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      RippleView btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btnSaveInfo;
      RippleView btnSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInfo == null) {
        break missingId;
      }

      id = R.id.btnSavePass;
      RippleView btnSavePass = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePass == null) {
        break missingId;
      }

      id = R.id.btnTransaction;
      RippleView btnTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnTransaction == null) {
        break missingId;
      }

      id = R.id.etAccurateJob;
      EditText etAccurateJob = ViewBindings.findChildViewById(rootView, id);
      if (etAccurateJob == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // imgAvatar must be a CircularImageView in the layout, or the generic result fails its cast
      // at this assignment.
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.llMenuBottom;
      LinearLayout llMenuBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMenuBottom == null) {
        break missingId;
      }

      id = R.id.spGender;
      Spinner spGender = ViewBindings.findChildViewById(rootView, id);
      if (spGender == null) {
        break missingId;
      }

      id = R.id.spJobs;
      Spinner spJobs = ViewBindings.findChildViewById(rootView, id);
      if (spJobs == null) {
        break missingId;
      }

      id = R.id.svChangeAvatar;
      ScrollView svChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (svChangeAvatar == null) {
        break missingId;
      }

      id = R.id.svChangePass;
      ScrollView svChangePass = ViewBindings.findChildViewById(rootView, id);
      if (svChangePass == null) {
        break missingId;
      }

      id = R.id.svInfo;
      ScrollView svInfo = ViewBindings.findChildViewById(rootView, id);
      if (svInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is passed on to ToolbarBinding.bind
      // rather than stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before the ids from tvBirthday onward are checked, so an
      // exception from it surfaces before any of those lookups.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.txtBio;
      EditText txtBio = ViewBindings.findChildViewById(rootView, id);
      if (txtBio == null) {
        break missingId;
      }

      id = R.id.txtConfirmPass;
      EditText txtConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmPass == null) {
        break missingId;
      }

      id = R.id.txtCurrentPass;
      EditText txtCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentPass == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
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

      id = R.id.txtNewPass;
      EditText txtNewPass = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPass == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order, with binding_toolbar in the place of the toolbar
      // view.
      return new ActivityEditProfileBinding((LinearLayout) rootView, btnChangeAva, btnChangeAvatar,
          btnChangePass, btnCheckout, btnIncomeReport, btnInfo, btnRequest, btnSaveInfo,
          btnSavePass, btnTransaction, etAccurateJob, imgAvatar, llMenuBottom, spGender, spJobs,
          svChangeAvatar, svChangePass, svInfo, binding_toolbar, tvBirthday, txtBio,
          txtConfirmPass, txtCurrentPass, txtEmail, txtMob, txtName, txtNewPass, txtUsername);
    }
    // Example: if only txtUsername is absent, every earlier lookup succeeds, id ends at
    // R.id.txtUsername, and the message ends with the resource name "id/txtUsername".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
