/*
 * Binds the drawer_list_item layout. inflate expands it and passes the root to bind. bind casts
 * the root to LinearLayout, finds the group text, the title ripple and the divider by ID, and
 * returns a holder whose final fields give direct access to them. getRoot returns the same object
 * that LinearLayout1 holds. Binding fails with a NullPointerException naming the first ID not
 * found.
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

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView txtGroup;

  @NonNull
  public final RippleView txtTitle;

  @NonNull
  public final View vDivider;

  private DrawerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView txtGroup,
      @NonNull RippleView txtTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.txtGroup = txtGroup;
    this.txtTitle = txtTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the root's layout params. Attaching happens below and only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself because the ID lookup skips rootView. A root of another type
      // fails with ClassCastException before any search runs.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first null, which leaves id set to that view's
      // ID for the message below.
      id = R.id.txtGroup;
      TextView txtGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      RippleView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new DrawerListItemBinding((LinearLayout) rootView, LinearLayout1, txtGroup, txtTitle,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
