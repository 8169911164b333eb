/*
 * Binds the fragment_transaction layout, whose root is a ConstraintLayout, to typed fields for two
 * RippleView buttons, a RecyclerView, a SwipeRefreshLayout and a plain View. inflate builds the
 * view tree from the layout resource and hands it to bind, which resolves each child by id in a
 * fixed order; callers then use getRoot as the content view and reach the children through the
 * final fields.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class FragmentTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RippleView btnDeposit;

  @NonNull
  public final RippleView btnIncome;

  @NonNull
  public final RecyclerView rvTransaction;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final View vTabs;

  private FragmentTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RippleView btnDeposit, @NonNull RippleView btnIncome,
      @NonNull RecyclerView rvTransaction, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull View vTabs) {
    this.rootView = rootView;
    this.btnDeposit = btnDeposit;
    this.btnIncome = btnIncome;
    this.rvTransaction = rvTransaction;
    this.swipeContainer = swipeContainer;
    this.vTabs = vTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding by hand afterward means a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.btnDeposit;
      RippleView btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = R.id.btnIncome;
      RippleView btnIncome = ViewBindings.findChildViewById(rootView, id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.rvTransaction;
      RecyclerView rvTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rvTransaction == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // vTabs is typed as plain View, so any widget class carrying this id satisfies the lookup.
      id = R.id.vTabs;
      View vTabs = ViewBindings.findChildViewById(rootView, id);
      if (vTabs == null) {
        break missingId;
      }

      return new FragmentTransactionBinding((ConstraintLayout) rootView, btnDeposit, btnIncome,
          rvTransaction, swipeContainer, vTabs);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
