/*
 * Binds the views of the activity_video_wall layout to typed public fields, so callers reach them
 * without repeated ID lookups. Callers start at either inflate overload, which inflates
 * R.layout.activity_video_wall and passes the root to bind, or call bind directly on a view
 * already inflated from that layout. bind finds each required child by ID and casts it to its
 * field's type, then hands them all to the private constructor, so a returned binding has every
 * field set. If any ID has no matching view, no binding is built and a NullPointerException names
 * that ID. The layout root must be a FrameLayout, because bind casts it to one.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public final class ActivityVideoWallBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, already cast to FrameLayout. getRoot returns it, and
   * it is the view callers put on screen.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btn144 to btn1080 and btnQuality144 to btnQuality1080 are two separate sets of RippleView
   * fields with the same numeric suffixes. Each field is found by its own ID, so a layout change
   * must keep both sets of IDs.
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
   * Despite its prefix, this field is typed as the dorfaklib TextView imported above, not as a
   * RippleView. That TextView type is used for every TextView field here, so a plain
   * android.widget.TextView with this ID would fail the cast in bind.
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
   * Three of the btnHide fields are RippleImageView, but btnHideMenuComment is a RippleView. A
   * view's class in the layout must match the field type exactly, or bind throws a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RippleImageView btnHideDownload;

  @NonNull
  public final RippleImageView btnHideMenu;

  /**
   * This is the one btnHide field typed as RippleView rather than RippleImageView.
   */
  @NonNull
  public final RippleView btnHideMenuComment;

  @NonNull
  public final RippleImageView btnHideSetting;

  @NonNull
  public final RippleImageView btnHideShare;

  @NonNull
  public final RippleView btnMenu;

  @NonNull
  public final RippleView btnPlaylist;

  /**
   * These quality buttons parallel the btn144 to btn1080 fields above but are bound to their own
   * IDs.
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
  public final RippleView btnStory;

  @NonNull
  public final RippleView btnView;

  /**
   * The context fields are CardView containers. Like every field here, they are required, so
   * removing one from the layout makes bind fail even when it is never shown.
   */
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
   * Typed as CircularProgressBar from the circularprogressbar library, which is a different class
   * from the ProgressBar and BootstrapProgressBar fields below.
   */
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
   * This field is an AspectRatioFrameLayout from media3 ui, bound by the ID maxview.
   */
  @NonNull
  public final AspectRatioFrameLayout maxview;

  /**
   * Bound from the resource ID parent_view. The field name is the camel-case form of that ID, so
   * searching the layout for "parentView" will not find it.
   */
  @NonNull
  public final FrameLayout parentView;

  @NonNull
  public final BootstrapProgressBar pbAutoPlay;

  /**
   * The media3 PlayerView is bound here. bind looks up its ID after the AspectRatioFrameLayout's
   * ID, which only affects which missing ID gets reported.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvSuggest;

  /**
   * Bound from the resource ID swipe_container, which is also renamed to camel case for the field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Declared with the dorfaklib TextView type, as are tvBackward, tvCardTitle and tvForward.
   */
  @NonNull
  public final TextView tvAutoPlay;

  @NonNull
  public final TextView tvBackward;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvForward;

  /**
   * Declared as plain View, so bind accepts a view of any class with this ID. It is the only field
   * where the cast cannot fail.
   */
  @NonNull
  public final View viewBG;

  /**
   * The WebView is the last ID looked up in bind. It is reported only when every other required
   * view was found.
   */
  @NonNull
  public final WebView wvAd;

  /**
   * Private, so instances come only from bind, after every child has been checked as non-null.
   * Most parameters share the type RippleView, so two swapped arguments in bind would still
   * compile but would bind views to the wrong fields. The argument order in bind must follow this
   * parameter list.
   */
  private ActivityVideoWallBinding(@NonNull FrameLayout rootView, @NonNull RippleView btn1080,
      @NonNull RippleView btn144, @NonNull RippleView btn240, @NonNull RippleView btn360,
      @NonNull RippleView btn480, @NonNull RippleView btn576, @NonNull RippleView btn720,
      @NonNull TextView btnAlarm, @NonNull RippleView btnCanRepublish,
      @NonNull RippleView btnComment, @NonNull RippleView btnCopyLink,
      @NonNull RippleView btnDownload, @NonNull RippleView btnEdit,
      @NonNull RippleView btnFavorite, @NonNull RippleImageView btnHideDownload,
      @NonNull RippleImageView btnHideMenu, @NonNull RippleView btnHideMenuComment,
      @NonNull RippleImageView btnHideSetting, @NonNull RippleImageView btnHideShare,
      @NonNull RippleView btnMenu, @NonNull RippleView btnPlaylist,
      @NonNull RippleView btnQuality1080, @NonNull RippleView btnQuality144,
      @NonNull RippleView btnQuality240, @NonNull RippleView btnQuality360,
      @NonNull RippleView btnQuality480, @NonNull RippleView btnQuality576,
      @NonNull RippleView btnQuality720, @NonNull RippleView btnReport,
      @NonNull RippleView btnReportComment, @NonNull RippleView btnSend,
      @NonNull RippleView btnSendLink, @NonNull RippleView btnSetting,
      @NonNull RippleView btnStory, @NonNull RippleView btnView, @NonNull CardView contextDownload,
      @NonNull CardView contextMenu, @NonNull CardView contextMenuComment,
      @NonNull CardView contextSetting, @NonNull CardView contextShare,
      @NonNull CircularProgressBar downloadProgress, @NonNull FrameLayoutRippleView flCard,
      @NonNull FrameLayout flSuggest, @NonNull CircularImageView imgAvatar,
      @NonNull ImageView imgPreview, @NonNull ProgressBar loadingPrg,
      @NonNull AspectRatioFrameLayout maxview, @NonNull FrameLayout parentView,
      @NonNull BootstrapProgressBar pbAutoPlay, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvMain, @NonNull RecyclerView rvSuggest,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvAutoPlay,
      @NonNull TextView tvBackward, @NonNull TextView tvCardTitle, @NonNull TextView tvForward,
      @NonNull View viewBG, @NonNull WebView wvAd) {
    // Plain field stores. The constructor does no checks of its own and relies on bind having
    // rejected nulls already.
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
    this.btnStory = btnStory;
    this.btnView = btnView;
    this.contextDownload = contextDownload;
    this.contextMenu = contextMenu;
    this.contextMenuComment = contextMenuComment;
    this.contextSetting = contextSetting;
    this.contextShare = contextShare;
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
   * Narrows the ViewBinding return type from View to FrameLayout. Callers get the layout root
   * without casting it themselves.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to anything. Because no parent is given,
   * the root's own layout parameters from the XML are not turned into LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static ActivityVideoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build the root's LayoutParams even though
   * attachment happens separately below. Passing attachToParent as true with a null parent throws
   * a NullPointerException at parent.addView.
   */
  @NonNull
  public static ActivityVideoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag. With true, LayoutInflater would return the parent
    // rather than the inflated root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_video_wall, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated layout. The parent
    // then receives it as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose layout holds these IDs, including one inflated elsewhere. rootView
   * itself must be a FrameLayout, or the cast at construction throws a ClassCastException after
   * every lookup has already succeeded.
   */
  @NonNull
  public static ActivityVideoWallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // id is set before each lookup, so when a break leaves this block, id still holds the ID that
    // failed. One error path after the block can then report any of the lookups.
    missingId: {
      id = R.id.btn1080;
      // findChildViewById searches the views beneath rootView, not rootView itself. Its result is
      // cast to the declared local type, so a view of the wrong class throws a ClassCastException
      // here rather than counting as missing.
      RippleView btn1080 = ViewBindings.findChildViewById(rootView, id);
      if (btn1080 == null) {
        break missingId;
      }

      id = R.id.btn144;
      RippleView btn144 = ViewBindings.findChildViewById(rootView, id);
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

      // This lookup assigns to a dorfaklib TextView, so the layout's btnAlarm view must be that
      // class or a subclass of it.
      id = R.id.btnAlarm;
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
      // This lookup assigns to a RippleView, unlike the RippleImageView lookups around it. The
      // layout must use the matching class for each of these IDs.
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

      // The quality buttons are checked only after all the plain resolution buttons. If, for
      // example, both btn720 and btnQuality144 are missing, only btn720 is named in the exception.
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

      // Looked up by parent_view and stored under the camel-case name parentView.
      id = R.id.parent_view;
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

      // Looked up by swipe_container and stored under the camel-case name swipeContainer.
      id = R.id.swipe_container;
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
      // Assigned to a plain View, so this lookup can fail only when the ID is absent.
      View viewBG = ViewBindings.findChildViewById(rootView, id);
      if (viewBG == null) {
        break missingId;
      }

      // Final required lookup. The constructor runs only when execution gets past this check.
      id = R.id.wvAd;
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // The arguments are passed in the constructor's parameter order. rootView is cast to
      // FrameLayout only at this point, so a non-FrameLayout root fails after the children were
      // found rather than before.
      return new ActivityVideoWallBinding((FrameLayout) rootView, btn1080, btn144, btn240, btn360,
          btn480, btn576, btn720, btnAlarm, btnCanRepublish, btnComment, btnCopyLink, btnDownload,
          btnEdit, btnFavorite, btnHideDownload, btnHideMenu, btnHideMenuComment, btnHideSetting,
          btnHideShare, btnMenu, btnPlaylist, btnQuality1080, btnQuality144, btnQuality240,
          btnQuality360, btnQuality480, btnQuality576, btnQuality720, btnReport, btnReportComment,
          btnSend, btnSendLink, btnSetting, btnStory, btnView, contextDownload, contextMenu,
          contextMenuComment, contextSetting, contextShare, downloadProgress, flCard, flSuggest,
          imgAvatar, imgPreview, loadingPrg, maxview, parentView, pbAutoPlay, playerView, rvMain,
          rvSuggest, swipeContainer, tvAutoPlay, tvBackward, tvCardTitle, tvForward, viewBG, wvAd);
    }
    // This step is reached only through a break, so `id` is the first required ID that had no
    // matching view. `getResourceName` turns it into a readable "package:type/entry" name, for
    // example "com.galdatro.filo:id/btn1080".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding. When a view is missing, callers get this
    // NullPointerException, whose message ends with the full resource name of the first failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
