/*
 * Binds the fragment_kids_help_dialog layout, a LinearLayout root holding three RippleView
 * buttons, a RippleImageView and three TextViews. Callers reach bind either directly or through
 * inflate. bind finds the seven children by id in declaration order and builds the instance only
 * when all seven are present. On the first absent view, it throws a NullPointerException carrying
 * that view's resource name.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class FragmentKidsHelpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnAddKid;

  @NonNull
  public final RippleImageView btnClose;

  @NonNull
  public final RippleView btnExit;

  @NonNull
  public final RippleView btnKidLock;

  /**
   * Typed as the platform android.widget.TextView, not the library TextView used by other
   * bindings, so callers must assign it to that type.
   */
  @NonNull
  public final TextView tvAddKid;

  @NonNull
  public final TextView tvKidLock;

  @NonNull
  public final TextView tvLeaveFiloKids;

  /**
   * Private constructor. bind is the only caller, and it has checked each of the seven views for
   * null.
   */
  private FragmentKidsHelpDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnAddKid, @NonNull RippleImageView btnClose,
      @NonNull RippleView btnExit, @NonNull RippleView btnKidLock, @NonNull TextView tvAddKid,
      @NonNull TextView tvKidLock, @NonNull TextView tvLeaveFiloKids) {
    this.rootView = rootView;
    this.btnAddKid = btnAddKid;
    this.btnClose = btnClose;
    this.btnExit = btnExit;
    this.btnKidLock = btnKidLock;
    this.tvAddKid = tvAddKid;
    this.tvKidLock = tvKidLock;
    this.tvLeaveFiloKids = tvLeaveFiloKids;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKidsHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no layout params and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidsHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. The attach below dereferences parent,
    // so attachToParent true needs a real container.
    View root = inflater.inflate(R.layout.fragment_kids_help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidsHelpDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block runs through the seven lookups; any break skips the return, and id then holds the
    // view that was not found.
    missingId: {
      id = R.id.btnAddKid;
      RippleView btnAddKid = ViewBindings.findChildViewById(rootView, id);
      if (btnAddKid == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RippleImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExit;
      RippleView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnKidLock;
      RippleView btnKidLock = ViewBindings.findChildViewById(rootView, id);
      if (btnKidLock == null) {
        break missingId;
      }

      id = R.id.tvAddKid;
      // The generic findChildViewById infers the platform TextView type here from the declared
      // variable.
      TextView tvAddKid = ViewBindings.findChildViewById(rootView, id);
      if (tvAddKid == null) {
        break missingId;
      }

      id = R.id.tvKidLock;
      TextView tvKidLock = ViewBindings.findChildViewById(rootView, id);
      if (tvKidLock == null) {
        break missingId;
      }

      id = R.id.tvLeaveFiloKids;
      TextView tvLeaveFiloKids = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveFiloKids == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the inflated root to be a LinearLayout, or a
      // ClassCastException is thrown.
      return new FragmentKidsHelpDialogBinding((LinearLayout) rootView, btnAddKid, btnClose,
          btnExit, btnKidLock, tvAddKid, tvKidLock, tvLeaveFiloKids);
    }
    // Converts the last id tried into its resource name; for example, a missing tvKidLock yields a
    // message ending in id/tvKidLock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
