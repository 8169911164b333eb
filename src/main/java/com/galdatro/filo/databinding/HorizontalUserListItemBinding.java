/*
 * Binds the horizontal_user_list_item layout, whose root is a FrameLayout, and exposes only that
 * root, since no child of the layout is bound to a field.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class HorizontalUserListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HorizontalUserListItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalUserListItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null to FrameLayout
    // succeeds, so without this check a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new HorizontalUserListItemBinding((FrameLayout) rootView);
  }
}
