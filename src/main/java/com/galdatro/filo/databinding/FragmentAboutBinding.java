/*
 * Binds the fragment_about layout, whose root is a PercentRelativeLayout holding a LinearLayout
 * background and a URL text. inflate expands the layout and passes the root to bind. bind finds
 * ivBG and tvUrl by ID, casts the root and returns a holder of final fields. A missing view makes
 * bind throw a NullPointerException naming its ID.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * Typed LinearLayout despite its name. If the view with this ID is not a LinearLayout, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivBG;

  @NonNull
  public final TextView tvUrl;

  private FragmentAboutBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull LinearLayout ivBG, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.ivBG = ivBG;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching happens below, by hand, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched before tvUrl, so if both views are missing the message names ivBG.
      id = R.id.ivBG;
      LinearLayout ivBG = ViewBindings.findChildViewById(rootView, id);
      if (ivBG == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The PercentRelativeLayout cast fails with ClassCastException if the layout's root has
      // another class.
      return new FragmentAboutBinding((PercentRelativeLayout) rootView, ivBG, tvUrl);
    }
    // Reached only by a break, with id left at the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
