/*
 * Binds the fragment_video_gallery layout, a FrameLayout root holding a RecyclerView and an
 * included empty-view layout, to typed fields. bind resolves the RecyclerView first and then the
 * include, wrapping the include in EmptyViewBinding, so both are reachable through one object
 * built only when both ids are present.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class FragmentVideoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvImages;

  /**
   * The field name matches the R.id.viweNoItem id that bind looks up; it holds the nested binding,
   * not the raw view.
   */
  @NonNull
  public final EmptyViewBinding viweNoItem;

  private FragmentVideoGalleryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvImages,
      @NonNull EmptyViewBinding viweNoItem) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.viweNoItem = viweNoItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup, so if rvImages resolves but viweNoItem does not, the exception
    // names viweNoItem.
    missingId: {
      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.viweNoItem;
      View viweNoItem = ViewBindings.findChildViewById(rootView, id);
      if (viweNoItem == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding type before the outer binding is
      // constructed.
      EmptyViewBinding binding_viweNoItem = EmptyViewBinding.bind(viweNoItem);

      return new FragmentVideoGalleryBinding((FrameLayout) rootView, rvImages, binding_viweNoItem);
    }
    // getResourceName yields the package:type/name form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
