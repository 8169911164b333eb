/*
 * Gives typed access to the three views of the activity_splash layout: an ImageView, a
 * BootstrapProgressBar and a TextView from the app's ui library. Both inflate methods end in bind,
 * which finds each view by id, throws if any is absent, and casts the root to FrameLayout before
 * building the binding.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final BootstrapProgressBar pbLoading;

  @NonNull
  public final TextView tvSlogan;

  /**
   * Private; bind calls it only once imgLogo, pbLoading and tvSlogan have all been found.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgLogo,
      @NonNull BootstrapProgressBar pbLoading, @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.pbLoading = pbLoading;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root rather than the parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // When a break fires, id still holds the failed id, e.g. R.id.pbLoading if the progress bar is
    // missing, and tvSlogan is then never looked up.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      BootstrapProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, imgLogo, pbLoading, tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
