/*
 * Binds the activity_deposit layout to a typed toolbar binding and a WebView. inflate produces the
 * view tree and forwards its root to bind. bind finds the toolbar and then wvBody by id, and
 * returns a binding only when both exist; a missing view throws a NullPointerException naming its
 * id.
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

public final class ActivityDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView wvBody;

  private ActivityDepositBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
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
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped in its own binding before wvBody is checked, so a fault in the
      // toolbar shows up first.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      return new ActivityDepositBinding((LinearLayout) rootView, binding_toolbar, wvBody);
    }
    // getResourceName turns the numeric id left by the break into the resource name. Example: a
    // missing toolbar gives a message ending "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
