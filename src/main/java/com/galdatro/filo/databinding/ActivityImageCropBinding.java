/*
 * Gives typed access to the activity_image_crop layout: a crop view, a done button and the
 * LinearLayout root, which is exposed both through getRoot and as layoutRoot. Inflation goes
 * through inflate into bind, which finds btnDoneCrop and then cropImageView under the root. It
 * throws a NullPointerException naming the first ID not found, so a returned binding has every
 * field set.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnDoneCrop;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout layoutRoot;

  private ActivityImageCropBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnDoneCrop, @NonNull CropImageView cropImageView,
      @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.btnDoneCrop = btnDoneCrop;
    this.cropImageView = cropImageView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards gives the root the parent's layout params
    // while letting attachToParent decide attachment. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnDoneCrop;
      RippleView btnDoneCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneCrop == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      // There is no lookup here: the root view itself is cast and stored, so layoutRoot and
      // getRoot() return the same object and this step can never be the missing view.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new ActivityImageCropBinding((LinearLayout) rootView, btnDoneCrop, cropImageView,
          layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
