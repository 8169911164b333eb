/*
 * Gives typed references to the views of the activity_slide_player layout, so callers need no id
 * lookups of their own. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind. bind resolves
 * twenty-one child views by id and wraps the noData child in its own IncludeNoItemBinding. Only
 * then does it call the private constructor, so an instance exists only when every lookup
 * succeeded. The root must be a FrameLayout because bind casts it to one.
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

/**
 * Every view field is public and final and is set once by the constructor, so a binding keeps
 * pointing at the views it was built from; to pick up a new view tree, call bind again on its
 * root.
 */
public final class ActivitySlidePlayerBinding implements ViewBinding {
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
   * Holds a nested binding for the included noData layout rather than a view; its own child views
   * are reached through this object.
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
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivitySlidePlayerBinding(@NonNull FrameLayout rootView,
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

  /**
   * Returns the same object that was passed to bind, now typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySlidePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here so that it returns the layout's own root; with true it
    // would return the parent instead. Passing parent still lets it build layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_slide_player, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. Throws NullPointerException naming the
   * first id it cannot find, and ClassCastException when every view is found but the root is not a
   * FrameLayout.
   */
  @NonNull
  public static ActivitySlidePlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves id holding the id that failed: if btnClose is absent, the block exits with id
    // equal to R.id.btnClose, and btnExitAccounts and every later id are never looked up.
    missingId: {
      id = R.id.btnAddAccount;
      // findChildViewById returns null when no child of rootView has the id; the lookups run in
      // field order, so that order decides which id is reported when several views are missing.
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
      // The included layout is found as a plain View, since its typed children come from the
      // nested binding created next.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so it is done even when a later id is
      // missing and the whole call throws.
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

      // Reached only after all twenty-one lookups succeeded; the FrameLayout cast is checked only
      // at this point.
      return new ActivitySlidePlayerBinding((FrameLayout) rootView, btnAddAccount, btnClose,
          btnExitAccounts, btnExitFiloKids, btnSearch, btnSearch2, btnSetting, btnTv,
          downloadProgress, flAcounts, flSearch, llMenuItems, llPartAccount, llSuggestImages,
          binding_noData, rvMain, rvSuggestImages, swipeContainer, tvTitleKids, tvTitleMenu,
          txtSearch);
    }
    // Runs only when the block was left by a break; getResourceName turns the numeric id into its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that resource name, so a missing btnTv reports the
    // full name of R.id.btnTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
