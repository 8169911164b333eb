/*
 * Holds typed references to the five views of the fragment_image_selector layout under a
 * FrameLayout root: a FrameLayout holder, one RippleImageView and three RippleViews. inflate
 * builds the view tree and hands it to bind. bind resolves each id in the order the fields are
 * declared, and either returns a complete instance or throws with the name of the first missing
 * id. The binding only stores these references; it sets no listeners or state on the views.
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

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class FragmentImageSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view the layout was inflated into, cast to FrameLayout in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnBottomHolder;

  @NonNull
  public final RippleImageView btnClose;

  @NonNull
  public final RippleView btnOk;

  @NonNull
  public final RippleView btnOpenCamera;

  @NonNull
  public final RippleView btnOpenGallery;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentImageSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnBottomHolder, @NonNull RippleImageView btnClose,
      @NonNull RippleView btnOk, @NonNull RippleView btnOpenCamera,
      @NonNull RippleView btnOpenGallery) {
    this.rootView = rootView;
    this.btnBottomHolder = btnBottomHolder;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.btnOpenCamera = btnOpenCamera;
    this.btnOpenGallery = btnOpenGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params for the root, and the view is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The attach is done by hand below, so
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup to return null ends the block with id still set to that view's id. For
    // example, if btnOk is absent, btnOpenCamera and btnOpenGallery are never searched.
    missingId: {
      id = R.id.btnBottomHolder;
      // btnBottomHolder is typed as FrameLayout; a view of another type under this id in the
      // layout would not match this field.
      FrameLayout btnBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomHolder == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RippleImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      RippleView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnOpenCamera;
      RippleView btnOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCamera == null) {
        break missingId;
      }

      id = R.id.btnOpenGallery;
      RippleView btnOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGallery == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root cast requires the layout root
      // to be a FrameLayout.
      return new FragmentImageSelectorBinding((FrameLayout) rootView, btnBottomHolder, btnClose,
          btnOk, btnOpenCamera, btnOpenGallery);
    }
    // getResourceName gives the full name of the id that failed, so the exception names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
