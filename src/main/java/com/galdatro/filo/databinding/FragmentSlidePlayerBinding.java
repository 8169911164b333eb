/*
 * Wraps the fragment_slide_player layout. Its FrameLayout root holds twenty-one required views:
 * buttons, containers, two RecyclerViews, a refresh container, title texts, a search field and a
 * no-item include. inflate builds the tree and passes it to bind. bind looks up each view by id in
 * a fixed order, wraps the include in its own binding, and hands everything to the private
 * constructor in the same order. Because every view is required, a layout variant that drops any
 * one of them makes bind throw instead of returning an instance.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class FragmentSlidePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor. A field is never null on a
   * returned instance, since bind throws before construction when any lookup fails.
   */
  @NonNull
  public final RippleView btnAddAccount;

  @NonNull
  public final RippleImageView btnClose;

  @NonNull
  public final RippleView btnExitAccounts;

  @NonNull
  public final RippleView btnExitFiloKids;

  @NonNull
  public final RippleImageView btnSearch;

  @NonNull
  public final RippleImageView btnSearch2;

  @NonNull
  public final RippleImageView btnSetting;

  @NonNull
  public final RippleImageView btnTv;

  @NonNull
  public final CircularProgressBar downloadProgress;

  /**
   * A FrameLayout found by id inside the tree; this is distinct from rootView, which is the
   * FrameLayout at the top.
   */
  @NonNull
  public final FrameLayout flAcounts;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LinearLayout llMenuItems;

  @NonNull
  public final LinearLayout llPartAccount;

  @NonNull
  public final LinearLayout llSuggestImages;

  /**
   * The no-item include is held as a nested binding built from the view under the noData id, and
   * is not stored as a plain View.
   */
  @NonNull
  public final IncludeNoItemBinding noData;

  /**
   * rvMain and rvSuggestImages are two separate RecyclerViews told apart only by id. Swapping
   * their ids in the layout would compile and run, but the two lists would trade places.
   */
  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvSuggestImages;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvTitleKids;

  @NonNull
  public final TextView tvTitleMenu;

  @NonNull
  public final EditText txtSearch;

  /**
   * Parameters are positional, and several share a type: three RippleView, five RippleImageView,
   * two FrameLayout, three LinearLayout, two RecyclerView and two TextView. An argument out of
   * order still compiles but wires a field to the wrong view, so the order here, the call in bind
   * and the field list must be kept matching.
   */
  private FragmentSlidePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull RippleView btnAddAccount, @NonNull RippleImageView btnClose,
      @NonNull RippleView btnExitAccounts, @NonNull RippleView btnExitFiloKids,
      @NonNull RippleImageView btnSearch, @NonNull RippleImageView btnSearch2,
      @NonNull RippleImageView btnSetting, @NonNull RippleImageView btnTv,
      @NonNull CircularProgressBar downloadProgress, @NonNull FrameLayout flAcounts,
      @NonNull FrameLayout flSearch, @NonNull LinearLayout llMenuItems,
      @NonNull LinearLayout llPartAccount, @NonNull LinearLayout llSuggestImages,
      @NonNull IncludeNoItemBinding noData, @NonNull RecyclerView rvMain,
      @NonNull RecyclerView rvSuggestImages, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView tvTitleKids, @NonNull TextView tvTitleMenu, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.btnClose = btnClose;
    this.btnExitAccounts = btnExitAccounts;
    this.btnExitFiloKids = btnExitFiloKids;
    this.btnSearch = btnSearch;
    this.btnSearch2 = btnSearch2;
    this.btnSetting = btnSetting;
    this.btnTv = btnTv;
    this.downloadProgress = downloadProgress;
    this.flAcounts = flAcounts;
    this.flSearch = flSearch;
    this.llMenuItems = llMenuItems;
    this.llPartAccount = llPartAccount;
    this.llSuggestImages = llSuggestImages;
    this.noData = noData;
    this.rvMain = rvMain;
    this.rvSuggestImages = rvSuggestImages;
    this.swipeContainer = swipeContainer;
    this.tvTitleKids = tvTitleKids;
    this.tvTitleMenu = tvTitleMenu;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlidePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it. When it
    // is false, the inflated root is returned with no parent.
    View root = inflater.inflate(R.layout.fragment_slide_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlidePlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks go from btnAddAccount to txtSearch, which is also the constructor's parameter
    // order. With several views missing, the message names the earliest in this sequence. For
    // example, if both btnSetting and rvMain are absent, btnSetting is reported.
    missingId: {
      id = R.id.btnAddAccount;
      RippleView btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RippleImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExitAccounts;
      RippleView btnExitAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnExitAccounts == null) {
        break missingId;
      }

      id = R.id.btnExitFiloKids;
      RippleView btnExitFiloKids = ViewBindings.findChildViewById(rootView, id);
      if (btnExitFiloKids == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      RippleImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSearch2;
      RippleImageView btnSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch2 == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      RippleImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnTv;
      RippleImageView btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      CircularProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      // flAcounts is looked up under that exact id spelling. Renaming the id in the layout without
      // renaming it here would make this lookup return null and bind throw.
      id = R.id.flAcounts;
      FrameLayout flAcounts = ViewBindings.findChildViewById(rootView, id);
      if (flAcounts == null) {
        break missingId;
      }

      id = R.id.flSearch;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.llMenuItems;
      LinearLayout llMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (llMenuItems == null) {
        break missingId;
      }

      id = R.id.llPartAccount;
      LinearLayout llPartAccount = ViewBindings.findChildViewById(rootView, id);
      if (llPartAccount == null) {
        break missingId;
      }

      id = R.id.llSuggestImages;
      LinearLayout llSuggestImages = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestImages == null) {
        break missingId;
      }

      id = R.id.noData;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The include's root view is passed to IncludeNoItemBinding.bind, so that nested binding
      // must accept the view found here.
      IncludeNoItemBinding binding_noData = IncludeNoItemBinding.bind(noData);

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rvSuggestImages;
      RecyclerView rvSuggestImages = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestImages == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvTitleKids;
      // TextView and EditText here are the types imported from com.galdatro.dorfaklib.ui, not the
      // android.widget classes with the same names.
      TextView tvTitleKids = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleKids == null) {
        break missingId;
      }

      id = R.id.tvTitleMenu;
      TextView tvTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMenu == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a FrameLayout. The arguments follow the
      // constructor's parameter order one for one, with binding_noData in the place of the raw
      // noData view.
      return new FragmentSlidePlayerBinding((FrameLayout) rootView, btnAddAccount, btnClose,
          btnExitAccounts, btnExitFiloKids, btnSearch, btnSearch2, btnSetting, btnTv,
          downloadProgress, flAcounts, flSearch, llMenuItems, llPartAccount, llSuggestImages,
          binding_noData, rvMain, rvSuggestImages, swipeContainer, tvTitleKids, tvTitleMenu,
          txtSearch);
    }
    // Converts the id held at the break into its package:type/entry resource name, so the
    // exception names the layout view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
