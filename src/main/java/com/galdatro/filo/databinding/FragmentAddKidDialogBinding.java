/*
 * Gives typed, non-null access to the views of the fragment_add_kid_dialog layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up seven child views by id
 * in a fixed order and passes them, with the root, to the private constructor. The first id that
 * is not found ends the lookups and throws a NullPointerException naming that id. A returned
 * binding therefore never holds a null view, and its fields never change afterwards.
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

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class FragmentAddKidDialogBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose override narrows the interface's View return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnAddKid;

  @NonNull
  public final RippleImageView btnClose;

  @NonNull
  public final RippleView btnDeactivateKid;

  @NonNull
  public final RippleView btnKidLock;

  @NonNull
  public final LinearLayout llMenuItems;

  @NonNull
  public final TextView tvActiveKidLock;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check there.
   */
  private FragmentAddKidDialogBinding(@NonNull LinearLayout rootView, @NonNull RippleView btnAddKid,
      @NonNull RippleImageView btnClose, @NonNull RippleView btnDeactivateKid,
      @NonNull RippleView btnKidLock, @NonNull LinearLayout llMenuItems,
      @NonNull TextView tvActiveKidLock, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddKid = btnAddKid;
    this.btnClose = btnClose;
    this.btnDeactivateKid = btnDeactivateKid;
    this.btnKidLock = btnKidLock;
    this.llMenuItems = llMenuItems;
    this.tvActiveKidLock = tvActiveKidLock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddKidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddKidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. When attaching, that root is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_kid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddKidDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each failed check breaks out of this labelled block with id still set to the view that was
    // missing. Falling through to the return means all seven lookups succeeded.
    missingId: {
      id = R.id.btnAddKid;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when no match is found.
      RippleView btnAddKid = ViewBindings.findChildViewById(rootView, id);
      if (btnAddKid == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RippleImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDeactivateKid;
      RippleView btnDeactivateKid = ViewBindings.findChildViewById(rootView, id);
      if (btnDeactivateKid == null) {
        break missingId;
      }

      id = R.id.btnKidLock;
      RippleView btnKidLock = ViewBindings.findChildViewById(rootView, id);
      if (btnKidLock == null) {
        break missingId;
      }

      id = R.id.llMenuItems;
      LinearLayout llMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (llMenuItems == null) {
        break missingId;
      }

      id = R.id.tvActiveKidLock;
      TextView tvActiveKidLock = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveKidLock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentAddKidDialogBinding((LinearLayout) rootView, btnAddKid, btnClose,
          btnDeactivateKid, btnKidLock, llMenuItems, tvActiveKidLock, tvTitle);
    }
    // For example, if btnKidLock is absent, the three checks before it pass, id is
    // R.id.btnKidLock, and the message ends with its full name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
