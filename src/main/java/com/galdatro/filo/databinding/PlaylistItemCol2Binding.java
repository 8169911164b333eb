/*
 * Binds one playlist_item_col_2 layout: a LinearLayout root with an edit control and two numbered
 * slots, each made of a card, an image and a text view. inflate builds the view tree and hands it
 * to bind. bind looks up all seven children in a fixed order and returns a binding only when each
 * one is found, so every public field is non-null for the whole life of the object.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class PlaylistItemCol2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnEdit;

  @NonNull
  public final CardView cvItem1;

  @NonNull
  public final CardView cvItem2;

  @NonNull
  public final ImageView item1;

  @NonNull
  public final ImageView item2;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  /**
   * Takes views already checked by bind, in bind's lookup order; no other path constructs an
   * instance.
   */
  private PlaylistItemCol2Binding(@NonNull LinearLayout rootView, @NonNull RippleView btnEdit,
      @NonNull CardView cvItem1, @NonNull CardView cvItem2, @NonNull ImageView item1,
      @NonNull ImageView item2, @NonNull TextView tvItem1, @NonNull TextView tvItem2) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.cvItem1 = cvItem1;
    this.cvItem2 = cvItem2;
    this.item1 = item1;
    this.item2 = item2;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemCol2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemCol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's LayoutParams, and
    // addView then keeps them. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.playlist_item_col_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child still throws after the root has been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static PlaylistItemCol2Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run btnEdit, cvItem1, cvItem2, item1, item2, tvItem1, tvItem2. If cvItem2 is
    // absent, the break leaves id at R.id.cvItem2 and the four remaining lookups never run.
    missingId: {
      id = R.id.btnEdit;
      RippleView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cvItem1;
      CardView cvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (cvItem1 == null) {
        break missingId;
      }

      id = R.id.cvItem2;
      CardView cvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (cvItem2 == null) {
        break missingId;
      }

      id = R.id.item1;
      ImageView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ImageView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.tvItem1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here, not the missing-view exception.
      return new PlaylistItemCol2Binding((LinearLayout) rootView, btnEdit, cvItem1, cvItem2, item1,
          item2, tvItem1, tvItem2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
