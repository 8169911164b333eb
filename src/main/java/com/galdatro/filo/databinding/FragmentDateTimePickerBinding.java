/*
 * Inflates or wraps the fragment_date_time_picker layout and holds typed references to its fifteen
 * child views, along with the LinearLayout root. Callers either use one of the two inflate
 * overloads, both of which end in bind, or call bind directly on a view already inflated from that
 * layout. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent, so any instance it returns has every field filled. All fields are final and set once in
 * the private constructor, so a binding keeps the views that were present when bind ran.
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

import com.galdatro.dorfaklib.ui.NumberPickerView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class FragmentDateTimePickerBinding implements ViewBinding {
  /**
   * The same object as the public root field; getRoot returns it as the accessor the ViewBinding
   * interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleView btnSelect;

  @NonNull
  public final NumberPickerView npDay;

  @NonNull
  public final NumberPickerView npDay2;

  @NonNull
  public final NumberPickerView npHour;

  @NonNull
  public final NumberPickerView npMin;

  @NonNull
  public final NumberPickerView npMonth;

  @NonNull
  public final NumberPickerView npMonth2;

  @NonNull
  public final NumberPickerView npYear;

  @NonNull
  public final NumberPickerView npYear2;

  @NonNull
  public final LinearLayout relDate;

  @NonNull
  public final LinearLayout relDate2;

  @NonNull
  public final LinearLayout relTime;

  /**
   * Not a child lookup: bind assigns the root view itself here, so root and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final View viewRange;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentDateTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnSelect, @NonNull NumberPickerView npDay,
      @NonNull NumberPickerView npDay2, @NonNull NumberPickerView npHour,
      @NonNull NumberPickerView npMin, @NonNull NumberPickerView npMonth,
      @NonNull NumberPickerView npMonth2, @NonNull NumberPickerView npYear,
      @NonNull NumberPickerView npYear2, @NonNull LinearLayout relDate,
      @NonNull LinearLayout relDate2, @NonNull LinearLayout relTime, @NonNull LinearLayout root,
      @NonNull TextView txtTitle, @NonNull TextView txtTitle2, @NonNull View viewRange) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.npDay = npDay;
    this.npDay2 = npDay2;
    this.npHour = npHour;
    this.npMin = npMin;
    this.npMonth = npMonth;
    this.npMonth2 = npMonth2;
    this.npYear = npYear;
    this.npYear2 = npYear2;
    this.relDate = relDate;
    this.relDate2 = relDate2;
    this.relTime = relTime;
    this.root = root;
    this.txtTitle = txtTitle;
    this.txtTitle2 = txtTitle2;
    this.viewRange = viewRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so any
    // layout_ attributes on the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while the attach
    // is done separately below. Passing true for attachToParent therefore needs a non-null parent,
    // or the addView call fails.
    View root = inflater.inflate(R.layout.fragment_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the children are resolved the same way through bind.
    return bind(root);
  }

  @NonNull
  public static FragmentDateTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id holds
    // exactly the first view that was absent. Later views are not searched at all.
    missingId: {
      id = R.id.btnSelect;
      // findChildViewById searches the views below rootView rather than rootView itself. A null
      // result skips the return and goes to the throw after this block.
      RippleView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.npDay;
      NumberPickerView npDay = ViewBindings.findChildViewById(rootView, id);
      if (npDay == null) {
        break missingId;
      }

      id = R.id.npDay2;
      NumberPickerView npDay2 = ViewBindings.findChildViewById(rootView, id);
      if (npDay2 == null) {
        break missingId;
      }

      id = R.id.npHour;
      NumberPickerView npHour = ViewBindings.findChildViewById(rootView, id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.npMin;
      NumberPickerView npMin = ViewBindings.findChildViewById(rootView, id);
      if (npMin == null) {
        break missingId;
      }

      id = R.id.npMonth;
      NumberPickerView npMonth = ViewBindings.findChildViewById(rootView, id);
      if (npMonth == null) {
        break missingId;
      }

      id = R.id.npMonth2;
      NumberPickerView npMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (npMonth2 == null) {
        break missingId;
      }

      id = R.id.npYear;
      NumberPickerView npYear = ViewBindings.findChildViewById(rootView, id);
      if (npYear == null) {
        break missingId;
      }

      id = R.id.npYear2;
      NumberPickerView npYear2 = ViewBindings.findChildViewById(rootView, id);
      if (npYear2 == null) {
        break missingId;
      }

      id = R.id.relDate;
      LinearLayout relDate = ViewBindings.findChildViewById(rootView, id);
      if (relDate == null) {
        break missingId;
      }

      id = R.id.relDate2;
      LinearLayout relDate2 = ViewBindings.findChildViewById(rootView, id);
      if (relDate2 == null) {
        break missingId;
      }

      id = R.id.relTime;
      LinearLayout relTime = ViewBindings.findChildViewById(rootView, id);
      if (relTime == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it can never be the missing view. A root of
      // another type throws ClassCastException here instead of the NullPointerException below.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      id = R.id.viewRange;
      View viewRange = ViewBindings.findChildViewById(rootView, id);
      if (viewRange == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast of rootView repeats the one above
      // and fills the private rootView field.
      return new FragmentDateTimePickerBinding((LinearLayout) rootView, btnSelect, npDay, npDay2,
          npHour, npMin, npMonth, npMonth2, npYear, npYear2, relDate, relDate2, relTime, root,
          txtTitle, txtTitle2, viewRange);
    }
    // getResourceName turns the failing id into its full package:type/entry name. For example, if
    // txtTitle2 is absent, the message ends in id/txtTitle2.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means a layout that no longer matches this class fails at bind
    // time, rather than later when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
