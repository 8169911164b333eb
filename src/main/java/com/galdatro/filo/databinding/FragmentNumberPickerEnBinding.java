/*
 * Wraps the fragment_number_picker_en layout, whose top element is a CardView containing a
 * LinearLayout, a number picker, a title text and a select button. inflate builds the tree and
 * passes it to bind. bind finds the four views by id one after another and stops at the first one
 * missing. None of these views is a nested binding; each is looked up and stored directly.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EnRippleView;
import com.galdatro.dorfaklib.ui.EnTextView;
import com.galdatro.dorfaklib.ui.NumberPickerView;
import com.galdatro.filo.R;

public final class FragmentNumberPickerEnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EnRippleView btnSelect;

  @NonNull
  public final NumberPickerView npVal;

  /**
   * The inner LinearLayout with id root. It is not the view returned by getRoot, which is the
   * CardView held in rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EnTextView txtTitle;

  /**
   * Private constructor, reached only from bind, which has already checked all four views for
   * null.
   */
  private FragmentNumberPickerEnBinding(@NonNull CardView rootView,
      @NonNull EnRippleView btnSelect, @NonNull NumberPickerView npVal, @NonNull LinearLayout root,
      @NonNull EnTextView txtTitle) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.npVal = npVal;
    this.root = root;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberPickerEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberPickerEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the local named root is the whole inflated CardView tree, not the root field, which
    // bind fills later from R.id.root.
    View root = inflater.inflate(R.layout.fragment_number_picker_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberPickerEnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks is btnSelect, npVal, root, txtTitle. If both npVal and txtTitle are missing,
    // the exception names npVal, because the block is left at the first failure.
    missingId: {
      id = R.id.btnSelect;
      EnRippleView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.npVal;
      NumberPickerView npVal = ViewBindings.findChildViewById(rootView, id);
      if (npVal == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      EnTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's outer element is a CardView; any other type fails with
      // ClassCastException before an instance is made.
      return new FragmentNumberPickerEnBinding((CardView) rootView, btnSelect, npVal, root,
          txtTitle);
    }
    // Turns the id stored at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
