/*
 * Binds the profile_item layout, a LinearLayout root with profile text, counters, an avatar, a bio
 * view and many ripple-style action controls, to one object with a non-null final field per view.
 * inflate creates the view tree and passes it to bind, which is also the entry point for an
 * already inflated view. bind resolves thirty-eight children by ID, one at a time, and stops at
 * the first missing one by throwing with its resource name. Only when all are found does it call
 * the private constructor. itemVideo is not looked up; it is the same object as the root returned
 * by getRoot.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.ExpandabledfddTextView;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ProfileItemBinding implements ViewBinding {
  /**
   * Same object as itemVideo. It is private and reached through getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final, assigned once by the constructor from bind's results, and
   * non-null by the time any caller can reach the object.
   */
  @NonNull
  public final RippleView btnBlock;

  @NonNull
  public final RippleImageView btnChangeAvatar;

  @NonNull
  public final RippleView btnEditProfile;

  @NonNull
  public final RippleView btnFollow;

  @NonNull
  public final RippleView btnGetCoin;

  @NonNull
  public final RippleView btnIncome;

  @NonNull
  public final RippleView btnLatest;

  @NonNull
  public final RippleView btnLevelup;

  @NonNull
  public final RippleView btnMostPopular;

  @NonNull
  public final RippleView btnMostVisited;

  @NonNull
  public final RippleView btnMyFavorites;

  @NonNull
  public final RippleView btnNotification;

  @NonNull
  public final RippleView btnParentControl;

  @NonNull
  public final RippleView btnPlaylist;

  @NonNull
  public final RippleImageView btnReagentCode;

  @NonNull
  public final RippleImageView btnSendLinkProfile;

  @NonNull
  public final RippleImageView btnUploadVideo;

  /**
   * Each view is requested by its declared type. A view of another class under this ID fails with
   * ClassCastException at its assignment in bind, not with the missing-view exception.
   */
  @NonNull
  public final FrameLayoutRippleView flFollowers;

  @NonNull
  public final FrameLayoutRippleView flFollowing;

  @NonNull
  public final FrameLayout flIncome;

  @NonNull
  public final FrameLayout flReagentCode;

  @NonNull
  public final FrameLayout flUserLevel;

  @NonNull
  public final FrameLayout flVideoCount;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgPublisher;

  /**
   * Not a separate child. bind assigns the root itself here, so itemVideo and getRoot() return the
   * same LinearLayout, and changes made through either affect the whole item.
   */
  @NonNull
  public final LinearLayout itemVideo;

  @NonNull
  public final LinearLayout llBlockList;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llProfile;

  /**
   * These TextView fields use the dorfaklib TextView, not android.widget.TextView, so a platform
   * TextView under one of these IDs would fail the cast in bind.
   */
  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfileVisitCount;

  @NonNull
  public final TextView tvReagentCode;

  @NonNull
  public final TextView tvSumVisitCount;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvVideoCount;

  /**
   * Typed as ExpandabledfddTextView, so callers reach its own methods without a cast.
   */
  @NonNull
  public final ExpandabledfddTextView txtBio;

  /**
   * Arguments follow the field order exactly. Many neighbours share a type, so swapping two
   * same-typed arguments would compile but bind the wrong view; edits must keep this order in step
   * with bind's return statement.
   */
  private ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull RippleView btnBlock,
      @NonNull RippleImageView btnChangeAvatar, @NonNull RippleView btnEditProfile,
      @NonNull RippleView btnFollow, @NonNull RippleView btnGetCoin, @NonNull RippleView btnIncome,
      @NonNull RippleView btnLatest, @NonNull RippleView btnLevelup,
      @NonNull RippleView btnMostPopular, @NonNull RippleView btnMostVisited,
      @NonNull RippleView btnMyFavorites, @NonNull RippleView btnNotification,
      @NonNull RippleView btnParentControl, @NonNull RippleView btnPlaylist,
      @NonNull RippleImageView btnReagentCode, @NonNull RippleImageView btnSendLinkProfile,
      @NonNull RippleImageView btnUploadVideo, @NonNull FrameLayoutRippleView flFollowers,
      @NonNull FrameLayoutRippleView flFollowing, @NonNull FrameLayout flIncome,
      @NonNull FrameLayout flReagentCode, @NonNull FrameLayout flUserLevel,
      @NonNull FrameLayout flVideoCount, @NonNull CircularImageView imgAvatar,
      @NonNull ImageView imgPublisher, @NonNull LinearLayout itemVideo,
      @NonNull LinearLayout llBlockList, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llProfile, @NonNull TextView tvCoin, @NonNull TextView tvFollowers,
      @NonNull TextView tvFollowing, @NonNull TextView tvName,
      @NonNull TextView tvProfileVisitCount, @NonNull TextView tvReagentCode,
      @NonNull TextView tvSumVisitCount, @NonNull TextView tvUserLevel,
      @NonNull TextView tvVideoCount, @NonNull ExpandabledfddTextView txtBio) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnEditProfile = btnEditProfile;
    this.btnFollow = btnFollow;
    this.btnGetCoin = btnGetCoin;
    this.btnIncome = btnIncome;
    this.btnLatest = btnLatest;
    this.btnLevelup = btnLevelup;
    this.btnMostPopular = btnMostPopular;
    this.btnMostVisited = btnMostVisited;
    this.btnMyFavorites = btnMyFavorites;
    this.btnNotification = btnNotification;
    this.btnParentControl = btnParentControl;
    this.btnPlaylist = btnPlaylist;
    this.btnReagentCode = btnReagentCode;
    this.btnSendLinkProfile = btnSendLinkProfile;
    this.btnUploadVideo = btnUploadVideo;
    this.flFollowers = flFollowers;
    this.flFollowing = flFollowing;
    this.flIncome = flIncome;
    this.flReagentCode = flReagentCode;
    this.flUserLevel = flUserLevel;
    this.flVideoCount = flVideoCount;
    this.imgAvatar = imgAvatar;
    this.imgPublisher = imgPublisher;
    this.itemVideo = itemVideo;
    this.llBlockList = llBlockList;
    this.llMenu = llMenu;
    this.llProfile = llProfile;
    this.tvCoin = tvCoin;
    this.tvFollowers = tvFollowers;
    this.tvFollowing = tvFollowing;
    this.tvName = tvName;
    this.tvProfileVisitCount = tvProfileVisitCount;
    this.tvReagentCode = tvReagentCode;
    this.tvSumVisitCount = tvSumVisitCount;
    this.tvUserLevel = tvUserLevel;
    this.tvVideoCount = tvVideoCount;
    this.txtBio = txtBio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams and the view
    // stays detached; a caller that adds it later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while leaving attachment to the addView below, which keeps those params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws even though the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is reassigned just before each find, so after a
    // break it names the first absent view rather than the last one found.
    int id;
    // A labeled block replaces early returns: each failed lookup breaks out to one shared error
    // path below instead of repeating the throw thirty-eight times.
    missingId: {
      id = R.id.btnBlock;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the ID. The variable's type sets the type of the result, here RippleView.
      RippleView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnChangeAvatar;
      RippleImageView btnChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      RippleView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      RippleView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnGetCoin;
      RippleView btnGetCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCoin == null) {
        break missingId;
      }

      id = R.id.btnIncome;
      RippleView btnIncome = ViewBindings.findChildViewById(rootView, id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.btnLatest;
      RippleView btnLatest = ViewBindings.findChildViewById(rootView, id);
      if (btnLatest == null) {
        break missingId;
      }

      id = R.id.btnLevelup;
      RippleView btnLevelup = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelup == null) {
        break missingId;
      }

      id = R.id.btnMostPopular;
      RippleView btnMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (btnMostPopular == null) {
        break missingId;
      }

      id = R.id.btnMostVisited;
      RippleView btnMostVisited = ViewBindings.findChildViewById(rootView, id);
      if (btnMostVisited == null) {
        break missingId;
      }

      id = R.id.btnMyFavorites;
      RippleView btnMyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnMyFavorites == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      RippleView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnParentControl;
      RippleView btnParentControl = ViewBindings.findChildViewById(rootView, id);
      if (btnParentControl == null) {
        break missingId;
      }

      id = R.id.btnPlaylist;
      RippleView btnPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylist == null) {
        break missingId;
      }

      // Order only affects which ID is reported. If both btnReagentCode and tvCoin were missing,
      // the block breaks here and the message names btnReagentCode, because tvCoin is looked up
      // later.
      id = R.id.btnReagentCode;
      RippleImageView btnReagentCode = ViewBindings.findChildViewById(rootView, id);
      if (btnReagentCode == null) {
        break missingId;
      }

      id = R.id.btnSendLinkProfile;
      RippleImageView btnSendLinkProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLinkProfile == null) {
        break missingId;
      }

      id = R.id.btnUploadVideo;
      RippleImageView btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.flFollowers;
      FrameLayoutRippleView flFollowers = ViewBindings.findChildViewById(rootView, id);
      if (flFollowers == null) {
        break missingId;
      }

      id = R.id.flFollowing;
      FrameLayoutRippleView flFollowing = ViewBindings.findChildViewById(rootView, id);
      if (flFollowing == null) {
        break missingId;
      }

      id = R.id.flIncome;
      FrameLayout flIncome = ViewBindings.findChildViewById(rootView, id);
      if (flIncome == null) {
        break missingId;
      }

      id = R.id.flReagentCode;
      FrameLayout flReagentCode = ViewBindings.findChildViewById(rootView, id);
      if (flReagentCode == null) {
        break missingId;
      }

      id = R.id.flUserLevel;
      FrameLayout flUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (flUserLevel == null) {
        break missingId;
      }

      id = R.id.flVideoCount;
      FrameLayout flVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (flVideoCount == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgPublisher;
      ImageView imgPublisher = ViewBindings.findChildViewById(rootView, id);
      if (imgPublisher == null) {
        break missingId;
      }

      // The layout's root view itself is exposed as itemVideo
      LinearLayout itemVideo = (LinearLayout) rootView;

      // itemVideo, just above, needs no check because it reuses the non-null rootView. The three
      // inner LinearLayout containers looked up from here are separate children found by ID.
      id = R.id.llBlockList;
      LinearLayout llBlockList = ViewBindings.findChildViewById(rootView, id);
      if (llBlockList == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProfileVisitCount;
      TextView tvProfileVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileVisitCount == null) {
        break missingId;
      }

      id = R.id.tvReagentCode;
      TextView tvReagentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReagentCode == null) {
        break missingId;
      }

      id = R.id.tvSumVisitCount;
      TextView tvSumVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSumVisitCount == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.txtBio;
      ExpandabledfddTextView txtBio = ViewBindings.findChildViewById(rootView, id);
      if (txtBio == null) {
        break missingId;
      }

      // Reached only when all thirty-eight lookups succeed. A root that is not a LinearLayout has
      // already failed at the itemVideo cast, after the first twenty-five lookups, so this cast
      // repeats a check that has passed.
      return new ProfileItemBinding((LinearLayout) rootView, btnBlock, btnChangeAvatar,
          btnEditProfile, btnFollow, btnGetCoin, btnIncome, btnLatest, btnLevelup, btnMostPopular,
          btnMostVisited, btnMyFavorites, btnNotification, btnParentControl, btnPlaylist,
          btnReagentCode, btnSendLinkProfile, btnUploadVideo, flFollowers, flFollowing, flIncome,
          flReagentCode, flUserLevel, flVideoCount, imgAvatar, imgPublisher, itemVideo, llBlockList,
          llMenu, llProfile, tvCoin, tvFollowers, tvFollowing, tvName, tvProfileVisitCount,
          tvReagentCode, tvSumVisitCount, tvUserLevel, tvVideoCount, txtBio);
    }
    // getResourceName yields package:type/entry. For the last lookup that is
    // "com.galdatro.filo:id/txtBio", which makes the failing view identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need no throws
    // clause, and a layout lacking an ID fails at bind time rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
