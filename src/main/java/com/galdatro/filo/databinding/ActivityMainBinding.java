/*
 * Collects the views of the activity_main layout, whose root is a DrawerLayout, into one binding.
 * It covers ripple and image buttons, avatar images, a slider-menu ListView, several containers,
 * text labels and a nested toolbar binding. inflate builds the tree and forwards its root to bind,
 * which walks the required IDs in declared field order and throws a NullPointerException naming
 * the first resource it cannot find. Every field is final and is filled only in the private
 * constructor, so code holding a binding can read any field without null checks. drawerLayout
 * alone is taken from the root itself rather than by lookup.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This field is typed as DrawerLayout, and the same object is also exposed publicly as
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RippleView btnAddAccount;

  @NonNull
  public final RippleView btnExitAccounts;

  @NonNull
  public final TextView btnNewFollowNotif;

  @NonNull
  public final CardView cSearchView;

  @NonNull
  public final RippleImageView cbFeed;

  @NonNull
  public final RippleImageView cbFilmak;

  @NonNull
  public final RippleImageView cbFollowingVideo;

  @NonNull
  public final RippleImageView cbSearch;

  @NonNull
  public final RippleImageView cbUploadVideo;

  /**
   * Set by casting the root, not by a child lookup, so it always equals getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flAddAcount;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final CircularImageView imgAvatarBottom;

  @NonNull
  public final CircularImageView imgAvatarMenu;

  /**
   * Declared as a plain View, so callers get no subclass-specific methods on leftView or rightView
   * without their own cast.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final ListView listSlidermenu;

  @NonNull
  public final LinearLayout llAddAcount;

  @NonNull
  public final LinearLayout llMenuBottom;

  @NonNull
  public final LinearLayout llMenuItems;

  @NonNull
  public final View rightView;

  /**
   * A nested ToolbarMainBinding rather than a view, built in bind from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  @NonNull
  public final TextView tvDisplaynameMenu;

  @NonNull
  public final TextView tvTitleAcounts;

  /**
   * Takes the root plus every bound view in field order. It is private, so only bind creates
   * instances, after all lookups have succeeded.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull RippleView btnAddAccount,
      @NonNull RippleView btnExitAccounts, @NonNull TextView btnNewFollowNotif,
      @NonNull CardView cSearchView, @NonNull RippleImageView cbFeed,
      @NonNull RippleImageView cbFilmak, @NonNull RippleImageView cbFollowingVideo,
      @NonNull RippleImageView cbSearch, @NonNull RippleImageView cbUploadVideo,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flAddAcount,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout frameMain,
      @NonNull CircularImageView imgAvatarBottom, @NonNull CircularImageView imgAvatarMenu,
      @NonNull View leftView, @NonNull ListView listSlidermenu, @NonNull LinearLayout llAddAcount,
      @NonNull LinearLayout llMenuBottom, @NonNull LinearLayout llMenuItems,
      @NonNull View rightView, @NonNull ToolbarMainBinding toolbar,
      @NonNull TextView tvDisplaynameMenu, @NonNull TextView tvTitleAcounts) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.btnExitAccounts = btnExitAccounts;
    this.btnNewFollowNotif = btnNewFollowNotif;
    this.cSearchView = cSearchView;
    this.cbFeed = cbFeed;
    this.cbFilmak = cbFilmak;
    this.cbFollowingVideo = cbFollowingVideo;
    this.cbSearch = cbSearch;
    this.cbUploadVideo = cbUploadVideo;
    this.drawerLayout = drawerLayout;
    this.flAddAcount = flAddAcount;
    this.fragmentContainer = fragmentContainer;
    this.frameMain = frameMain;
    this.imgAvatarBottom = imgAvatarBottom;
    this.imgAvatarMenu = imgAvatarMenu;
    this.leftView = leftView;
    this.listSlidermenu = listSlidermenu;
    this.llAddAcount = llAddAcount;
    this.llMenuBottom = llMenuBottom;
    this.llMenuItems = llMenuItems;
    this.rightView = rightView;
    this.toolbar = toolbar;
    this.tvDisplaynameMenu = tvDisplaynameMenu;
    this.tvTitleAcounts = tvTitleAcounts;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is built with no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at inflation. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Lookup failures skip straight past the return to the message-building code, so nothing
    // partly bound ever leaves this method.
    missingId: {
      id = R.id.btnAddAccount;
      RippleView btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      id = R.id.btnExitAccounts;
      RippleView btnExitAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnExitAccounts == null) {
        break missingId;
      }

      id = R.id.btnNewFollowNotif;
      TextView btnNewFollowNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFollowNotif == null) {
        break missingId;
      }

      // The layout ID uses underscores while the field is camelCase, so a failure here reports
      // c_search_view, not cSearchView, in the exception text. frame_main and list_slidermenu
      // below behave the same way.
      id = R.id.c_search_view;
      CardView cSearchView = ViewBindings.findChildViewById(rootView, id);
      if (cSearchView == null) {
        break missingId;
      }

      id = R.id.cbFeed;
      // The lookup is generic, so a view with the right ID but a different class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      RippleImageView cbFeed = ViewBindings.findChildViewById(rootView, id);
      if (cbFeed == null) {
        break missingId;
      }

      id = R.id.cbFilmak;
      RippleImageView cbFilmak = ViewBindings.findChildViewById(rootView, id);
      if (cbFilmak == null) {
        break missingId;
      }

      id = R.id.cbFollowingVideo;
      RippleImageView cbFollowingVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbFollowingVideo == null) {
        break missingId;
      }

      id = R.id.cbSearch;
      RippleImageView cbSearch = ViewBindings.findChildViewById(rootView, id);
      if (cbSearch == null) {
        break missingId;
      }

      id = R.id.cbUploadVideo;
      RippleImageView cbUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadVideo == null) {
        break missingId;
      }

      // The DrawerLayout field needs no search because the root is cast directly. This step cannot
      // end the block, and id keeps the cbUploadVideo value until flAddAcount is assigned.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.flAddAcount;
      FrameLayout flAddAcount = ViewBindings.findChildViewById(rootView, id);
      if (flAddAcount == null) {
        break missingId;
      }

      // Each remaining step follows the same pattern: set id, search beneath the root, and break
      // if null. Only toolbar adds a nested bind call.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame_main;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imgAvatarBottom;
      CircularImageView imgAvatarBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarBottom == null) {
        break missingId;
      }

      id = R.id.imgAvatarMenu;
      CircularImageView imgAvatarMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarMenu == null) {
        break missingId;
      }

      id = R.id.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.list_slidermenu;
      ListView listSlidermenu = ViewBindings.findChildViewById(rootView, id);
      if (listSlidermenu == null) {
        break missingId;
      }

      id = R.id.llAddAcount;
      LinearLayout llAddAcount = ViewBindings.findChildViewById(rootView, id);
      if (llAddAcount == null) {
        break missingId;
      }

      id = R.id.llMenuBottom;
      LinearLayout llMenuBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMenuBottom == null) {
        break missingId;
      }

      id = R.id.llMenuItems;
      LinearLayout llMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (llMenuItems == null) {
        break missingId;
      }

      id = R.id.rightView;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View and handed to ToolbarMainBinding.bind. A null
      // here breaks out before that call is made.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbar = ToolbarMainBinding.bind(toolbar);

      id = R.id.tvDisplaynameMenu;
      TextView tvDisplaynameMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplaynameMenu == null) {
        break missingId;
      }

      id = R.id.tvTitleAcounts;
      TextView tvTitleAcounts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAcounts == null) {
        break missingId;
      }

      // The root is cast to DrawerLayout a second time for the rootView argument. Both casts yield
      // the same object, so rootView and drawerLayout are identical.
      return new ActivityMainBinding((DrawerLayout) rootView, btnAddAccount, btnExitAccounts,
          btnNewFollowNotif, cSearchView, cbFeed, cbFilmak, cbFollowingVideo, cbSearch,
          cbUploadVideo, drawerLayout, flAddAcount, fragmentContainer, frameMain, imgAvatarBottom,
          imgAvatarMenu, leftView, listSlidermenu, llAddAcount, llMenuBottom, llMenuItems, rightView,
          binding_toolbar, tvDisplaynameMenu, tvTitleAcounts);
    }
    // id still holds the ID of the failed lookup. For example, R.id.fragmentContainer yields
    // "Missing required view with ID: com.galdatro.filo:id/fragmentContainer".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an ID the resources do not know,
    // which would replace this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
