/*
 * Holds typed references to the views of the fragment_video_wall layout, so callers reach them as
 * final fields instead of repeating id lookups. Control runs one way: either inflate overload
 * builds the view tree from the layout resource and hands its root to bind. bind looks up each
 * required id under that root in a fixed order, and only when all are found does it call the
 * private constructor with the results. If an id is missing, bind stops at the first one and
 * throws a NullPointerException naming it, so a half-filled instance is never built. The root must
 * be a FrameLayout, because bind casts it before construction.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class FragmentVideoWallBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the View it
   * receives to FrameLayout, so a root of any other class fails with ClassCastException before
   * this field is ever set.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view found under R.id.btn1080. Like every public field here it is final, is set once
   * in the constructor, and never receives null from bind, so callers need no null checks.
   */
  @NonNull
  public final RippleView btn1080;

  @NonNull
  public final RippleView btn144;

  @NonNull
  public final RippleView btn240;

  @NonNull
  public final RippleView btn360;

  @NonNull
  public final RippleView btn480;

  @NonNull
  public final RippleView btn576;

  @NonNull
  public final RippleView btn720;

  /**
   * Typed with the dorfaklib TextView imported above, not android.widget.TextView, as are
   * tvAutoPlay, tvBackward, tvCardTitle and tvForward. The lookup in bind casts to that class.
   */
  @NonNull
  public final TextView btnAlarm;

  @NonNull
  public final RippleView btnCanRepublish;

  @NonNull
  public final RippleView btnComment;

  @NonNull
  public final RippleView btnCopyLink;

  @NonNull
  public final RippleView btnDownload;

  @NonNull
  public final RippleView btnEdit;

  @NonNull
  public final RippleView btnFavorite;

  /**
   * Most of the hide controls are RippleImageView, but btnHideMenuComment below is a RippleView,
   * so the hide controls do not all share one field type.
   */
  @NonNull
  public final RippleImageView btnHideDownload;

  @NonNull
  public final RippleImageView btnHideMenu;

  @NonNull
  public final RippleView btnHideMenuComment;

  @NonNull
  public final RippleImageView btnHideSetting;

  @NonNull
  public final RippleImageView btnHideShare;

  @NonNull
  public final RippleImageView btnHideSpeed;

  @NonNull
  public final RippleView btnMenu;

  @NonNull
  public final RippleView btnPlaylist;

  /**
   * The btnQuality fields are separate from the btn1080 through btn720 fields above. Each group is
   * filled from its own ids, so changing one group in the layout does not touch the other.
   */
  @NonNull
  public final RippleView btnQuality1080;

  @NonNull
  public final RippleView btnQuality144;

  @NonNull
  public final RippleView btnQuality240;

  @NonNull
  public final RippleView btnQuality360;

  @NonNull
  public final RippleView btnQuality480;

  @NonNull
  public final RippleView btnQuality576;

  @NonNull
  public final RippleView btnQuality720;

  @NonNull
  public final RippleView btnReport;

  @NonNull
  public final RippleView btnReportComment;

  @NonNull
  public final RippleView btnSend;

  @NonNull
  public final RippleView btnSendLink;

  @NonNull
  public final RippleView btnSetting;

  @NonNull
  public final RippleView btnSlidePlayer;

  /**
   * Filled from R.id.btnSpeed0_5; the field name drops the underscore that the id has.
   */
  @NonNull
  public final RippleView btnSpeed05;

  @NonNull
  public final RippleView btnSpeed1;

  @NonNull
  public final RippleView btnSpeed10;

  /**
   * Filled from R.id.btnSpeed1_5, while btnSpeed151 holds R.id.btnSpeed15. The trailing 1 keeps
   * the two field names from clashing, so check the id used in bind before relying on either one.
   */
  @NonNull
  public final RippleView btnSpeed15;

  @NonNull
  public final RippleView btnSpeed151;

  @NonNull
  public final RippleView btnSpeed2;

  @NonNull
  public final RippleView btnSpeed3;

  @NonNull
  public final RippleView btnSpeed4;

  @NonNull
  public final RippleView btnSpeed5;

  @NonNull
  public final RippleView btnStory;

  @NonNull
  public final RippleView btnView;

  @NonNull
  public final CardView contextDownload;

  @NonNull
  public final CardView contextMenu;

  @NonNull
  public final CardView contextMenuComment;

  @NonNull
  public final CardView contextSetting;

  @NonNull
  public final CardView contextShare;

  /**
   * Unlike the other context fields, which are CardView, this one is a ScrollView, so CardView
   * methods are not available on it.
   */
  @NonNull
  public final ScrollView contextSpeed;

  @NonNull
  public final CircularProgressBar downloadProgress;

  @NonNull
  public final FrameLayoutRippleView flCard;

  @NonNull
  public final FrameLayout flSuggest;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ProgressBar loadingPrg;

  /**
   * A media3 AspectRatioFrameLayout, which sizes itself to keep a set width-to-height ratio for
   * its content.
   */
  @NonNull
  public final AspectRatioFrameLayout maxview;

  /**
   * Filled from R.id.parent_view. It is a separate view from rootView even though both are
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout parentView;

  @NonNull
  public final BootstrapProgressBar pbAutoPlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvSuggest;

  /**
   * Filled from R.id.swipe_container; ids written in snake_case appear here under camelCase names.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvAutoPlay;

  @NonNull
  public final TextView tvBackward;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvForward;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View viewBG;

  /**
   * A WebView that bind only finds; nothing in this class loads content into it.
   */
  @NonNull
  public final WebView wvAd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself checks nothing and stores each reference exactly as given.
   */
  private FragmentVideoWallBinding(@NonNull FrameLayout rootView, @NonNull RippleView btn1080,
      @NonNull RippleView btn144, @NonNull RippleView btn240, @NonNull RippleView btn360,
      @NonNull RippleView btn480, @NonNull RippleView btn576, @NonNull RippleView btn720,
      @NonNull TextView btnAlarm, @NonNull RippleView btnCanRepublish,
      @NonNull RippleView btnComment, @NonNull RippleView btnCopyLink,
      @NonNull RippleView btnDownload, @NonNull RippleView btnEdit, @NonNull RippleView btnFavorite,
      @NonNull RippleImageView btnHideDownload, @NonNull RippleImageView btnHideMenu,
      @NonNull RippleView btnHideMenuComment, @NonNull RippleImageView btnHideSetting,
      @NonNull RippleImageView btnHideShare, @NonNull RippleImageView btnHideSpeed,
      @NonNull RippleView btnMenu, @NonNull RippleView btnPlaylist,
      @NonNull RippleView btnQuality1080, @NonNull RippleView btnQuality144,
      @NonNull RippleView btnQuality240, @NonNull RippleView btnQuality360,
      @NonNull RippleView btnQuality480, @NonNull RippleView btnQuality576,
      @NonNull RippleView btnQuality720, @NonNull RippleView btnReport,
      @NonNull RippleView btnReportComment, @NonNull RippleView btnSend,
      @NonNull RippleView btnSendLink, @NonNull RippleView btnSetting,
      @NonNull RippleView btnSlidePlayer, @NonNull RippleView btnSpeed05,
      @NonNull RippleView btnSpeed1, @NonNull RippleView btnSpeed10, @NonNull RippleView btnSpeed15,
      @NonNull RippleView btnSpeed151, @NonNull RippleView btnSpeed2, @NonNull RippleView btnSpeed3,
      @NonNull RippleView btnSpeed4, @NonNull RippleView btnSpeed5, @NonNull RippleView btnStory,
      @NonNull RippleView btnView, @NonNull CardView contextDownload,
      @NonNull CardView contextMenu, @NonNull CardView contextMenuComment,
      @NonNull CardView contextSetting, @NonNull CardView contextShare,
      @NonNull ScrollView contextSpeed, @NonNull CircularProgressBar downloadProgress,
      @NonNull FrameLayoutRippleView flCard, @NonNull FrameLayout flSuggest,
      @NonNull CircularImageView imgAvatar, @NonNull ImageView imgPreview,
      @NonNull ProgressBar loadingPrg, @NonNull AspectRatioFrameLayout maxview,
      @NonNull FrameLayout parentView, @NonNull BootstrapProgressBar pbAutoPlay,
      @NonNull PlayerView playerView, @NonNull RecyclerView rvMain, @NonNull RecyclerView rvSuggest,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvAutoPlay,
      @NonNull TextView tvBackward, @NonNull TextView tvCardTitle, @NonNull TextView tvForward,
      @NonNull View viewBG, @NonNull WebView wvAd) {
    // None of these assignments depends on another, so their order can change freely; each field
    // takes the argument of the same name.
    this.rootView = rootView;
    this.btn1080 = btn1080;
    this.btn144 = btn144;
    this.btn240 = btn240;
    this.btn360 = btn360;
    this.btn480 = btn480;
    this.btn576 = btn576;
    this.btn720 = btn720;
    this.btnAlarm = btnAlarm;
    this.btnCanRepublish = btnCanRepublish;
    this.btnComment = btnComment;
    this.btnCopyLink = btnCopyLink;
    this.btnDownload = btnDownload;
    this.btnEdit = btnEdit;
    this.btnFavorite = btnFavorite;
    this.btnHideDownload = btnHideDownload;
    this.btnHideMenu = btnHideMenu;
    this.btnHideMenuComment = btnHideMenuComment;
    this.btnHideSetting = btnHideSetting;
    this.btnHideShare = btnHideShare;
    this.btnHideSpeed = btnHideSpeed;
    this.btnMenu = btnMenu;
    this.btnPlaylist = btnPlaylist;
    this.btnQuality1080 = btnQuality1080;
    this.btnQuality144 = btnQuality144;
    this.btnQuality240 = btnQuality240;
    this.btnQuality360 = btnQuality360;
    this.btnQuality480 = btnQuality480;
    this.btnQuality576 = btnQuality576;
    this.btnQuality720 = btnQuality720;
    this.btnReport = btnReport;
    this.btnReportComment = btnReportComment;
    this.btnSend = btnSend;
    this.btnSendLink = btnSendLink;
    this.btnSetting = btnSetting;
    this.btnSlidePlayer = btnSlidePlayer;
    this.btnSpeed05 = btnSpeed05;
    this.btnSpeed1 = btnSpeed1;
    this.btnSpeed10 = btnSpeed10;
    this.btnSpeed15 = btnSpeed15;
    this.btnSpeed151 = btnSpeed151;
    this.btnSpeed2 = btnSpeed2;
    this.btnSpeed3 = btnSpeed3;
    this.btnSpeed4 = btnSpeed4;
    this.btnSpeed5 = btnSpeed5;
    this.btnStory = btnStory;
    this.btnView = btnView;
    this.contextDownload = contextDownload;
    this.contextMenu = contextMenu;
    this.contextMenuComment = contextMenuComment;
    this.contextSetting = contextSetting;
    this.contextShare = contextShare;
    this.contextSpeed = contextSpeed;
    this.downloadProgress = downloadProgress;
    this.flCard = flCard;
    this.flSuggest = flSuggest;
    this.imgAvatar = imgAvatar;
    this.imgPreview = imgPreview;
    this.loadingPrg = loadingPrg;
    this.maxview = maxview;
    this.parentView = parentView;
    this.pbAutoPlay = pbAutoPlay;
    this.playerView = playerView;
    this.rvMain = rvMain;
    this.rvSuggest = rvSuggest;
    this.swipeContainer = swipeContainer;
    this.tvAutoPlay = tvAutoPlay;
    this.tvBackward = tvBackward;
    this.tvCardTitle = tvCardTitle;
    this.tvForward = tvForward;
    this.viewBG = viewBG;
    this.wvAd = wvAd;
  }

  /**
   * Meets the ViewBinding contract with the narrower FrameLayout return type, so callers get the
   * root without a cast. The object returned is the same one bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters from the XML are not
   * resolved against any container. The caller has to add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentVideoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root afterwards when asked, because with
   * true LayoutInflater returns parent instead of the layout's own root, and bind needs that root
   * to cast and search. parent may be null only while attachToParent is false; with true and a
   * null parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentVideoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even with false lets the inflater create layout parameters for the root that
    // suit that parent's type.
    View root = inflater.inflate(R.layout.fragment_video_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so when an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout and that holds all these ids below it, not only
   * on trees built by inflate. It walks the ids in a fixed order, from btn1080 to wvAd, and
   * returns a binding only when every lookup succeeds.
   */
  @NonNull
  public static FragmentVideoWallBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets a failed lookup jump past the return straight to the throw below; the
    // end of the block is never reached without returning.
    missingId: {
      id = R.id.btn1080;
      // findChildViewById searches the views below rootView for the id and casts the match to the
      // local's declared type. A view with this id but an incompatible class throws
      // ClassCastException here rather than being reported as missing.
      RippleView btn1080 = ViewBindings.findChildViewById(rootView, id);
      if (btn1080 == null) {
        break missingId;
      }

      id = R.id.btn144;
      RippleView btn144 = ViewBindings.findChildViewById(rootView, id);
      // The first null ends all further lookups. With both btn144 and wvAd absent, only btn144 is
      // reported, and wvAd is never searched for.
      if (btn144 == null) {
        break missingId;
      }

      id = R.id.btn240;
      RippleView btn240 = ViewBindings.findChildViewById(rootView, id);
      if (btn240 == null) {
        break missingId;
      }

      id = R.id.btn360;
      RippleView btn360 = ViewBindings.findChildViewById(rootView, id);
      if (btn360 == null) {
        break missingId;
      }

      id = R.id.btn480;
      RippleView btn480 = ViewBindings.findChildViewById(rootView, id);
      if (btn480 == null) {
        break missingId;
      }

      id = R.id.btn576;
      RippleView btn576 = ViewBindings.findChildViewById(rootView, id);
      if (btn576 == null) {
        break missingId;
      }

      id = R.id.btn720;
      RippleView btn720 = ViewBindings.findChildViewById(rootView, id);
      if (btn720 == null) {
        break missingId;
      }

      id = R.id.btnAlarm;
      // Cast to the dorfaklib TextView, so a plain android TextView under this id would fail the
      // cast instead of binding.
      TextView btnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarm == null) {
        break missingId;
      }

      id = R.id.btnCanRepublish;
      RippleView btnCanRepublish = ViewBindings.findChildViewById(rootView, id);
      if (btnCanRepublish == null) {
        break missingId;
      }

      id = R.id.btnComment;
      RippleView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnCopyLink;
      RippleView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      RippleView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      RippleView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      RippleView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnHideDownload;
      // Cast to RippleImageView, while btnHideMenuComment two lookups later is cast to RippleView;
      // changing a view's class in the layout means changing both the local and the field type.
      RippleImageView btnHideDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnHideDownload == null) {
        break missingId;
      }

      id = R.id.btnHideMenu;
      RippleImageView btnHideMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnHideMenu == null) {
        break missingId;
      }

      id = R.id.btnHideMenuComment;
      RippleView btnHideMenuComment = ViewBindings.findChildViewById(rootView, id);
      if (btnHideMenuComment == null) {
        break missingId;
      }

      id = R.id.btnHideSetting;
      RippleImageView btnHideSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnHideSetting == null) {
        break missingId;
      }

      id = R.id.btnHideShare;
      RippleImageView btnHideShare = ViewBindings.findChildViewById(rootView, id);
      if (btnHideShare == null) {
        break missingId;
      }

      id = R.id.btnHideSpeed;
      RippleImageView btnHideSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnHideSpeed == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      RippleView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPlaylist;
      RippleView btnPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.btnQuality1080;
      RippleView btnQuality1080 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality1080 == null) {
        break missingId;
      }

      id = R.id.btnQuality144;
      RippleView btnQuality144 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality144 == null) {
        break missingId;
      }

      id = R.id.btnQuality240;
      RippleView btnQuality240 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality240 == null) {
        break missingId;
      }

      id = R.id.btnQuality360;
      RippleView btnQuality360 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality360 == null) {
        break missingId;
      }

      id = R.id.btnQuality480;
      RippleView btnQuality480 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality480 == null) {
        break missingId;
      }

      id = R.id.btnQuality576;
      RippleView btnQuality576 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality576 == null) {
        break missingId;
      }

      id = R.id.btnQuality720;
      RippleView btnQuality720 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality720 == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RippleView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnReportComment;
      RippleView btnReportComment = ViewBindings.findChildViewById(rootView, id);
      if (btnReportComment == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RippleView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendLink;
      RippleView btnSendLink = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLink == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      RippleView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnSlidePlayer;
      RippleView btnSlidePlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnSlidePlayer == null) {
        break missingId;
      }

      // The id is spelled btnSpeed0_5; only the local and field names drop the underscore.
      id = R.id.btnSpeed0_5;
      RippleView btnSpeed05 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed05 == null) {
        break missingId;
      }

      id = R.id.btnSpeed1;
      RippleView btnSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed1 == null) {
        break missingId;
      }

      id = R.id.btnSpeed10;
      RippleView btnSpeed10 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed10 == null) {
        break missingId;
      }

      id = R.id.btnSpeed1_5;
      // R.id.btnSpeed1_5 goes into btnSpeed15, not the id with that exact spelling.
      RippleView btnSpeed15 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed15 == null) {
        break missingId;
      }

      id = R.id.btnSpeed15;
      // R.id.btnSpeed15 goes into btnSpeed151. Both locals have the same type, so swapping them in
      // the constructor call would still compile but wire the wrong buttons.
      RippleView btnSpeed151 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed151 == null) {
        break missingId;
      }

      id = R.id.btnSpeed2;
      RippleView btnSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed2 == null) {
        break missingId;
      }

      id = R.id.btnSpeed3;
      RippleView btnSpeed3 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed3 == null) {
        break missingId;
      }

      id = R.id.btnSpeed4;
      RippleView btnSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed4 == null) {
        break missingId;
      }

      id = R.id.btnSpeed5;
      RippleView btnSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed5 == null) {
        break missingId;
      }

      id = R.id.btnStory;
      RippleView btnStory = ViewBindings.findChildViewById(rootView, id);
      if (btnStory == null) {
        break missingId;
      }

      id = R.id.btnView;
      RippleView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.contextDownload;
      CardView contextDownload = ViewBindings.findChildViewById(rootView, id);
      if (contextDownload == null) {
        break missingId;
      }

      id = R.id.contextMenu;
      CardView contextMenu = ViewBindings.findChildViewById(rootView, id);
      if (contextMenu == null) {
        break missingId;
      }

      id = R.id.contextMenuComment;
      CardView contextMenuComment = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuComment == null) {
        break missingId;
      }

      id = R.id.contextSetting;
      CardView contextSetting = ViewBindings.findChildViewById(rootView, id);
      if (contextSetting == null) {
        break missingId;
      }

      id = R.id.contextShare;
      CardView contextShare = ViewBindings.findChildViewById(rootView, id);
      if (contextShare == null) {
        break missingId;
      }

      id = R.id.contextSpeed;
      // Cast to ScrollView, matching the field, although every other context lookup casts to
      // CardView.
      ScrollView contextSpeed = ViewBindings.findChildViewById(rootView, id);
      if (contextSpeed == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      CircularProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.flCard;
      FrameLayoutRippleView flCard = ViewBindings.findChildViewById(rootView, id);
      if (flCard == null) {
        break missingId;
      }

      id = R.id.flSuggest;
      FrameLayout flSuggest = ViewBindings.findChildViewById(rootView, id);
      if (flSuggest == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.loadingPrg;
      ProgressBar loadingPrg = ViewBindings.findChildViewById(rootView, id);
      if (loadingPrg == null) {
        break missingId;
      }

      id = R.id.maxview;
      AspectRatioFrameLayout maxview = ViewBindings.findChildViewById(rootView, id);
      if (maxview == null) {
        break missingId;
      }

      id = R.id.parent_view;
      // The resource name is parent_view. Searching the layout for parentView finds nothing, while
      // the binding exposes only parentView.
      FrameLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.pbAutoPlay;
      BootstrapProgressBar pbAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (pbAutoPlay == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Cast to the media3 PlayerView, so the layout must use that class under this id.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rvSuggest;
      RecyclerView rvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // The id is swipe_container with an underscore; the local and field are named
      // swipeContainer.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvAutoPlay;
      TextView tvAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPlay == null) {
        break missingId;
      }

      id = R.id.tvBackward;
      TextView tvBackward = ViewBindings.findChildViewById(rootView, id);
      if (tvBackward == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvForward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.viewBG;
      View viewBG = ViewBindings.findChildViewById(rootView, id);
      if (viewBG == null) {
        break missingId;
      }

      id = R.id.wvAd;
      // Last lookup in the chain; getting past this check means every required view exists.
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The arguments follow the constructor's parameter
      // order, which matches the field declarations. Many neighbours share a type, so a reordering
      // slip would still compile but put views in the wrong fields.
      return new FragmentVideoWallBinding((FrameLayout) rootView, btn1080, btn144, btn240, btn360,
          btn480, btn576, btn720, btnAlarm, btnCanRepublish, btnComment, btnCopyLink, btnDownload,
          btnEdit, btnFavorite, btnHideDownload, btnHideMenu, btnHideMenuComment, btnHideSetting,
          btnHideShare, btnHideSpeed, btnMenu, btnPlaylist, btnQuality1080, btnQuality144,
          btnQuality240, btnQuality360, btnQuality480, btnQuality576, btnQuality720, btnReport,
          btnReportComment, btnSend, btnSendLink, btnSetting, btnSlidePlayer, btnSpeed05,
          btnSpeed1, btnSpeed10, btnSpeed15, btnSpeed151, btnSpeed2, btnSpeed3, btnSpeed4,
          btnSpeed5, btnStory, btnView, contextDownload, contextMenu, contextMenuComment,
          contextSetting, contextShare, contextSpeed, downloadProgress, flCard, flSuggest, imgAvatar,
          imgPreview, loadingPrg, maxview, parentView, pbAutoPlay, playerView, rvMain, rvSuggest,
          swipeContainer, tvAutoPlay, tvBackward, tvCardTitle, tvForward, viewBG, wvAd);
    }
    // id still holds the value assigned just before the lookup that failed. getResourceName turns
    // it into a name of the form package:id/btn144, and would itself throw
    // Resources.NotFoundException if the number were not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind or of either inflate overload must catch NullPointerException, not a checked
    // exception, to handle a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
