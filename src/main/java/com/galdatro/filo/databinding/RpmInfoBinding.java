/*
 * Wraps the rpm_info layout in an object that holds typed references to fifteen required child
 * views under a ConstraintLayout root. inflate builds the tree, optionally adds it to a parent,
 * and hands the root to bind. bind looks up each view by id in declaration order. If any lookup
 * returns null, bind throws a NullPointerException naming the first missing id. Because no field
 * is left unset, callers can use every field without null checks once an instance exists.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.nex3z.flowlayout.FlowLayout;

public final class RpmInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RippleView btnCheckout;

  @NonNull
  public final RippleView btnDepositReq;

  @NonNull
  public final RippleView btnStatistic;

  @NonNull
  public final RippleView btnStatusFinancial;

  /**
   * Unlike the fields of the other bindings in this package that mirror their root, this one is
   * found by id among the root's descendants. It is therefore a separate ConstraintLayout nested
   * inside the tree, not the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A FlowLayout from the nex3z library rather than a platform layout, so the matching view in the
   * layout must be of that class for the lookup's result to be usable.
   */
  @NonNull
  public final FlowLayout financeContainer;

  @NonNull
  public final ImageView imgRpm;

  @NonNull
  public final TextView supply;

  @NonNull
  public final ConstraintLayout totalIncomeContainer;

  @NonNull
  public final TextView tvCurrentRpm;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFinance;

  @NonNull
  public final TextView tvRpmText;

  @NonNull
  public final TextView tvStatusFinancial;

  @NonNull
  public final TextView tvTotalIncome;

  /**
   * Receives views that bind has already checked for null; the constructor stores them as given
   * and checks nothing itself.
   */
  private RpmInfoBinding(@NonNull ConstraintLayout rootView, @NonNull RippleView btnCheckout,
      @NonNull RippleView btnDepositReq, @NonNull RippleView btnStatistic,
      @NonNull RippleView btnStatusFinancial, @NonNull ConstraintLayout constraintLayout,
      @NonNull FlowLayout financeContainer, @NonNull ImageView imgRpm, @NonNull TextView supply,
      @NonNull ConstraintLayout totalIncomeContainer, @NonNull TextView tvCurrentRpm,
      @NonNull TextView tvDetail, @NonNull TextView tvFinance, @NonNull TextView tvRpmText,
      @NonNull TextView tvStatusFinancial, @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.btnDepositReq = btnDepositReq;
    this.btnStatistic = btnStatistic;
    this.btnStatusFinancial = btnStatusFinancial;
    this.constraintLayout = constraintLayout;
    this.financeContainer = financeContainer;
    this.imgRpm = imgRpm;
    this.supply = supply;
    this.totalIncomeContainer = totalIncomeContainer;
    this.tvCurrentRpm = tvCurrentRpm;
    this.tvDetail = tvDetail;
    this.tvFinance = tvFinance;
    this.tvRpmText = tvRpmText;
    this.tvStatusFinancial = tvStatusFinancial;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is left detached and its parent-dependent layout
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpmInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater only reads layout params from parent. The explicit
    // addView that follows does the attaching. A true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.rpm_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpmInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each lookup first stores its id so that the code after the block can report it. The order of
    // the checks fixes which id is reported when several are missing. For example, if both
    // btnStatistic and tvDetail are absent, the message names btnStatistic, because it is checked
    // earlier.
    missingId: {
      id = R.id.btnCheckout;
      RippleView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btnDepositReq;
      RippleView btnDepositReq = ViewBindings.findChildViewById(rootView, id);
      if (btnDepositReq == null) {
        break missingId;
      }

      id = R.id.btnStatistic;
      RippleView btnStatistic = ViewBindings.findChildViewById(rootView, id);
      if (btnStatistic == null) {
        break missingId;
      }

      id = R.id.btnStatusFinancial;
      RippleView btnStatusFinancial = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusFinancial == null) {
        break missingId;
      }

      // The lookup searches below the root only. The root is never returned here, even if it
      // carries the same id.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.financeContainer;
      FlowLayout financeContainer = ViewBindings.findChildViewById(rootView, id);
      if (financeContainer == null) {
        break missingId;
      }

      id = R.id.imgRpm;
      ImageView imgRpm = ViewBindings.findChildViewById(rootView, id);
      if (imgRpm == null) {
        break missingId;
      }

      id = R.id.supply;
      TextView supply = ViewBindings.findChildViewById(rootView, id);
      if (supply == null) {
        break missingId;
      }

      id = R.id.totalIncomeContainer;
      ConstraintLayout totalIncomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomeContainer == null) {
        break missingId;
      }

      id = R.id.tvCurrentRpm;
      TextView tvCurrentRpm = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRpm == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvFinance;
      TextView tvFinance = ViewBindings.findChildViewById(rootView, id);
      if (tvFinance == null) {
        break missingId;
      }

      id = R.id.tvRpmText;
      TextView tvRpmText = ViewBindings.findChildViewById(rootView, id);
      if (tvRpmText == null) {
        break missingId;
      }

      id = R.id.tvStatusFinancial;
      TextView tvStatusFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusFinancial == null) {
        break missingId;
      }

      id = R.id.tvTotalIncome;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose top-level view is not a
      // ConstraintLayout fails here with ClassCastException, after all fifteen lookups have
      // succeeded.
      return new RpmInfoBinding((ConstraintLayout) rootView, btnCheckout, btnDepositReq, btnStatistic,
          btnStatusFinancial, constraintLayout, financeContainer, imgRpm, supply,
          totalIncomeContainer, tvCurrentRpm, tvDetail, tvFinance, tvRpmText, tvStatusFinancial,
          tvTotalIncome);
    }
    // Reached only through a break. At that point id holds the first lookup that returned null,
    // and getResourceName expands it to a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
