/*
 * Binds the layout_material_dialog1 layout to typed fields: three RippleView buttons, four
 * LinearLayout containers, a ScrollView, two message views of different text classes and a title.
 * inflate hands the built tree to bind, which resolves eleven ids in declaration order and
 * constructs the binding only after all of them are found, so code using the fields can rely on
 * each one being present.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EnTextView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class LayoutMaterialDialog1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnN, btnP and btnT come from the ids btn_n, btn_p and btn_t; underscores in ids become
   * camelCase in field names.
   */
  @NonNull
  public final RippleView btnN;

  @NonNull
  public final RippleView btnP;

  @NonNull
  public final RippleView btnT;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout materialBackground;

  /**
   * message uses the library TextView while messageEn below uses EnTextView; bind requires both to
   * exist in the layout, whichever one a caller fills.
   */
  @NonNull
  public final TextView message;

  /**
   * Typed as ScrollView, so bind's lookup requires the view with id message_content_root to be a
   * ScrollView or a subclass.
   */
  @NonNull
  public final ScrollView messageContentRoot;

  @NonNull
  public final LinearLayout messageContentView;

  @NonNull
  public final EnTextView messageEn;

  @NonNull
  public final TextView title;

  /**
   * bind passes arguments by position, and four parameters share the LinearLayout type, so
   * reordering them here without matching the call would swap buttonLayout, contentView,
   * materialBackground and messageContentView without any error.
   */
  private LayoutMaterialDialog1Binding(@NonNull LinearLayout rootView, @NonNull RippleView btnN,
      @NonNull RippleView btnP, @NonNull RippleView btnT, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout contentView, @NonNull LinearLayout materialBackground,
      @NonNull TextView message, @NonNull ScrollView messageContentRoot,
      @NonNull LinearLayout messageContentView, @NonNull EnTextView messageEn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnN = btnN;
    this.btnP = btnP;
    this.btnT = btnT;
    this.buttonLayout = buttonLayout;
    this.contentView = contentView;
    this.materialBackground = materialBackground;
    this.message = message;
    this.messageContentRoot = messageContentRoot;
    this.messageContentView = messageContentView;
    this.messageEn = messageEn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaterialDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaterialDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent's layout parameters still apply; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_material_dialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaterialDialog1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup; e.g. if the three buttons resolve but buttonLayout is
    // absent, the break leaves id at R.id.buttonLayout and no later view is searched for.
    missingId: {
      id = R.id.btn_n;
      RippleView btnN = ViewBindings.findChildViewById(rootView, id);
      if (btnN == null) {
        break missingId;
      }

      id = R.id.btn_p;
      RippleView btnP = ViewBindings.findChildViewById(rootView, id);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.btn_t;
      RippleView btnT = ViewBindings.findChildViewById(rootView, id);
      if (btnT == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.material_background;
      LinearLayout materialBackground = ViewBindings.findChildViewById(rootView, id);
      if (materialBackground == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_content_root;
      ScrollView messageContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (messageContentRoot == null) {
        break missingId;
      }

      id = R.id.message_content_view;
      LinearLayout messageContentView = ViewBindings.findChildViewById(rootView, id);
      if (messageContentView == null) {
        break missingId;
      }

      // The assignment casts the found view to EnTextView, so a plain TextView under this id would
      // throw ClassCastException.
      id = R.id.messageEn;
      EnTextView messageEn = ViewBindings.findChildViewById(rootView, id);
      if (messageEn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new LayoutMaterialDialog1Binding((LinearLayout) rootView, btnN, btnP, btnT,
          buttonLayout, contentView, materialBackground, message, messageContentRoot,
          messageContentView, messageEn, title);
    }
    // getResourceName converts the missing numeric id into its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
