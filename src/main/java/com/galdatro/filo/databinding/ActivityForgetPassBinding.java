/*
 * Holds typed references to the views of the activity_forget_pass layout: a LinearLayout root, a
 * WebView body and a nested toolbar binding. Either inflate overload creates the view tree and
 * hands its root to bind. bind looks up each required child by ID in a fixed order and fails fast
 * with a NullPointerException naming the first one absent. All fields are final and are set once
 * in the private constructor, so a binding instance refers to one complete view tree.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

public final class ActivityForgetPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView wvBody;

  private ActivityForgetPassBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull WebView wvBody) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.wvBody = wvBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_forget_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      return new ActivityForgetPassBinding((LinearLayout) rootView, binding_toolbar, wvBody);
    }
    // For example, a missing wvBody gives "Missing required view with ID:
    // com.galdatro.filo:id/wvBody".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
