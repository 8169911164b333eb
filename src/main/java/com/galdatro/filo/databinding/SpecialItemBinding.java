/*
 * Wraps the special_item layout in typed fields for its LinearLayout root and two required
 * descendants. inflate creates the tree and passes it to bind. bind searches below the root for
 * btnSpecial and imgSpecial and fills specialItem from the root itself. A missing id produces a
 * NullPointerException that names it.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class SpecialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnSpecial;

  @NonNull
  public final ImageView imgSpecial;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout specialItem;

  private SpecialItemBinding(@NonNull LinearLayout rootView, @NonNull RippleView btnSpecial,
      @NonNull ImageView imgSpecial, @NonNull LinearLayout specialItem) {
    this.rootView = rootView;
    this.btnSpecial = btnSpecial;
    this.imgSpecial = imgSpecial;
    this.specialItem = specialItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. The addView below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The id is recorded before each lookup, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.btnSpecial;
      RippleView btnSpecial = ViewBindings.findChildViewById(rootView, id);
      if (btnSpecial == null) {
        break missingId;
      }

      id = R.id.imgSpecial;
      ImageView imgSpecial = ViewBindings.findChildViewById(rootView, id);
      if (imgSpecial == null) {
        break missingId;
      }

      // Because the root is cast rather than looked up, a root that is not a LinearLayout throws
      // ClassCastException here instead of reaching the missing-view message.
      LinearLayout specialItem = (LinearLayout) rootView;

      return new SpecialItemBinding((LinearLayout) rootView, btnSpecial, imgSpecial, specialItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
