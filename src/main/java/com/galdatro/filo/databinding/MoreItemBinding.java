/*
 * Binds the more_item layout, whose root must be a FrameLayout holding a RippleView with id
 * btnMore, into one object through the same inflate-then-bind path as the other bindings.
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

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class MoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView btnMore;

  private MoreItemBinding(@NonNull FrameLayout rootView, @NonNull RippleView btnMore) {
    this.rootView = rootView;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false still resolves the root's layout parameters for
    // parent; attaching happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemBinding bind(@NonNull View rootView) {
    int id = R.id.btnMore;
    // The lookup searches the root's descendants only, so btnMore must be a child, not the root,
    // and must be a RippleView or the assignment fails with ClassCastException.
    RippleView btnMore = ViewBindings.findChildViewById(rootView, id);
    if (btnMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after btnMore was found, so a missing button is reported before a
    // wrong root type.
    return new MoreItemBinding((FrameLayout) rootView, btnMore);
  }
}
