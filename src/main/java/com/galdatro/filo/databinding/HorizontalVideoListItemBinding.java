/*
 * Binds the horizontal_video_list_item layout, whose root is a LinearLayout, and exposes only that
 * root; no child view is looked up or stored.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class HorizontalVideoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HorizontalVideoListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterward means a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.horizontal_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalVideoListItemBinding bind(@NonNull View rootView) {
    // Casting null to LinearLayout would succeed silently, so this check is what keeps a null root
    // out of the binding despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new HorizontalVideoListItemBinding((LinearLayout) rootView);
  }
}
