/*
 * Inflates or attaches the video_list_minimal_item layout and holds its three required children, a
 * FrameLayout, a TextView and a WebView, under a LinearLayout root. Both inflate overloads end in
 * bind, which looks the children up in a fixed order. It either builds the object through the
 * private constructor or throws for the first absent ID.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class VideoListMinimalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final TextView tvTitlePage;

  @NonNull
  public final WebView wvBody;

  private VideoListMinimalItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flWebView, @NonNull TextView tvTitlePage, @NonNull WebView wvBody) {
    this.rootView = rootView;
    this.flWebView = flWebView;
    this.tvTitlePage = tvTitlePage;
    this.wvBody = wvBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListMinimalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListMinimalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, and the root is added by hand below. So parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_list_minimal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListMinimalItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.flWebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.tvTitlePage;
      TextView tvTitlePage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePage == null) {
        break missingId;
      }

      id = R.id.wvBody;
      WebView wvBody = ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      // Once all three children are found, the root is cast to LinearLayout. A root of another
      // type fails here with ClassCastException even though every child exists.
      return new VideoListMinimalItemBinding((LinearLayout) rootView, flWebView, tvTitlePage,
          wvBody);
    }
    // The message reads "Missing required view with ID: " followed by the full resource name, such
    // as "com.galdatro.filo:id/tvTitlePage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
