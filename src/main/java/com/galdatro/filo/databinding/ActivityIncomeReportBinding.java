/*
 * Binds the activity_income_report layout, whose LinearLayout root holds a toolbar and a WebView
 * named wvBody, to final fields. Callers either inflate a fresh tree through one of the inflate
 * overloads or pass an existing root to bind, and both paths end in bind. bind resolves toolbar
 * first and wvBody second, and throws a NullPointerException carrying the resource name of the
 * first view it cannot find.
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

public final class ActivityIncomeReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView wvBody;

  private ActivityIncomeReportBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull WebView wvBody) {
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
  public static ActivityIncomeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_income_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeReportBinding bind(@NonNull View rootView) {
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

      return new ActivityIncomeReportBinding((LinearLayout) rootView, binding_toolbar, wvBody);
    }
    // For example, if toolbar is present but wvBody is not, id was last set to R.id.wvBody, so
    // that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
