/*
 * Binds the activity_slide_player2 layout, a FrameLayout root, to twenty-one typed fields: ripple
 * buttons, search and account containers, menu and suggestion layouts, two RecyclerViews, a
 * SwipeRefreshLayout, a CircularProgressBar and an included no-data panel. Either inflate overload
 * creates the root and passes it to bind, which resolves every child in the order the fields are
 * declared and throws at the first missing one. A returned instance therefore has every field set,
 * with noData held as an IncludeNoItemBinding rather than a raw view. The class keeps no state
 * besides these final references.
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

public final class ActivitySlidePlayer2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
   * noData is exposed as a nested binding, so its own child views are reached through noData
   * rather than through this class.
   */
  @NonNull
  public final IncludeNoItemBinding noData;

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
   * Private so that only bind creates instances; the argument order matches both the field order
   * and the lookup order in bind.
   */
  private ActivitySlidePlayer2Binding(@NonNull FrameLayout rootView,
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
  public static ActivitySlidePlayer2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout parameters from a parent
    // container; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidePlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation: the inflater gets attachToRoot false and addView runs
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_slide_player2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidePlayer2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Twenty-one lookups follow, each setting id before calling findChildViewById so that, on a
    // null result, the break leaves id naming exactly the view that was missing; for example, if
    // both btnSearch and rvMain are absent, the block exits at btnSearch, the fifth lookup, and
    // rvMain is never searched.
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
      // findChildViewById returns the type the variable declares, so a view with this id but of
      // another class throws ClassCastException here instead of breaking to the missing-id error.
      CircularProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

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
      // The include is looked up as a plain View first so a missing noData is reported by id like
      // the other views, and only a found view is passed to IncludeNoItemBinding.bind.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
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
      // swipeContainer is looked up from the root like the rest, so it is found wherever it sits
      // below the root, not only as a direct child.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvTitleKids;
      // tvTitleKids and tvTitleMenu use the TextView from the imported ui package, not
      // android.widget.TextView, so the declared field type decides which class the found view
      // must be.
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

      // Argument order must match the private constructor exactly; several parameters share a
      // type, such as the two TextViews and the RippleImageViews, so a swapped pair would compile
      // but bind the wrong views.
      return new ActivitySlidePlayer2Binding((FrameLayout) rootView, btnAddAccount, btnClose,
          btnExitAccounts, btnExitFiloKids, btnSearch, btnSearch2, btnSetting, btnTv,
          downloadProgress, flAcounts, flSearch, llMenuItems, llPartAccount, llSuggestImages,
          binding_noData, rvMain, rvSuggestImages, swipeContainer, tvTitleKids, tvTitleMenu,
          txtSearch);
    }
    // Reached only through a break; getResourceName converts the int id into its package-qualified
    // name, so a missing txtSearch is reported by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
