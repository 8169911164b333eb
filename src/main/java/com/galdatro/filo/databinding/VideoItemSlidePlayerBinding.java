/*
 * Holds typed references to the views of the video_item_slide_player layout so callers can reach
 * them without repeated lookups. Either inflate overload builds that layout and passes its root to
 * bind, or a caller hands an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming that id, and otherwise passes every found view to the private
 * constructor. The finished instance only stores these references; getRoot returns the outer
 * CardView, which cvItem also points to.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from; binding a newly inflated tree needs a new instance from bind or inflate.
 */
public final class VideoItemSlidePlayerBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot; bind requires
   * it to be a CardView and casts it without checking.
   */
  @NonNull
  private final CardView rootView;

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

  @NonNull
  public final RippleView btnCanRepublish;

  @NonNull
  public final RippleView btnComment;

  @NonNull
  public final RippleView btnCopyLink;

  @NonNull
  public final RippleImageView btnDownload;

  @NonNull
  public final RippleView btnFavorite;

  @NonNull
  public final RippleView btnFollow;

  @NonNull
  public final RippleImageView btnHideDownload;

  @NonNull
  public final RippleImageView btnHideMenu;

  @NonNull
  public final RippleImageView btnHideShare;

  @NonNull
  public final RippleImageView btnHideSpeed;

  @NonNull
  public final RippleImageView btnMenu;

  @NonNull
  public final RippleView btnPlaylist;

  @NonNull
  public final RippleView btnReport;

  @NonNull
  public final RippleImageView btnSend;

  @NonNull
  public final RippleView btnSendLink;

  /**
   * Holds the view whose resource id is btnSpeed0_5; the underscore in the id does not appear in
   * the field name.
   */
  @NonNull
  public final RippleView btnSpeed05;

  @NonNull
  public final RippleView btnSpeed1;

  @NonNull
  public final RippleView btnSpeed10;

  /**
   * Holds the view whose id is btnSpeed1_5, not the one whose id is btnSpeed15; that one is in
   * btnSpeed151, so match on the id in bind when wiring handlers rather than on the field name.
   */
  @NonNull
  public final RippleView btnSpeed15;

  /**
   * Holds the view whose id is btnSpeed15; see btnSpeed15 above, which holds the view with id
   * btnSpeed1_5.
   */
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
  public final CardView contextDownload;

  @NonNull
  public final CardView contextMenu;

  @NonNull
  public final LinearLayout contextMore;

  @NonNull
  public final CardView contextShare;

  @NonNull
  public final ScrollView contextSpeed;

  /**
   * Not looked up by id: bind casts the root itself into this field, so cvItem and getRoot return
   * the same CardView object.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final CircularProgressBar downloadProgress;

  @NonNull
  public final FrameLayout flProfile;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final FrameLayout llTitle;

  @NonNull
  public final ProgressBar loadingPrg;

  /**
   * Media3 layout that resizes its content to an aspect ratio set on it; this class only stores
   * the reference and sets no ratio.
   */
  @NonNull
  public final AspectRatioFrameLayout maxview;

  @NonNull
  public final FrameLayout parentView;

  /**
   * Only the media3 view is bound here; no player is attached by this class, so setting one and
   * releasing it are left to callers.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvBackward;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RippleView tvView;

  /**
   * Declared as a plain View, so bind accepts any view type carrying the viewBG id without a cast
   * failure.
   */
  @NonNull
  public final View viewBG;

  private VideoItemSlidePlayerBinding(@NonNull CardView rootView, @NonNull RippleView btn1080,
      @NonNull RippleView btn144, @NonNull RippleView btn240, @NonNull RippleView btn360,
      @NonNull RippleView btn480, @NonNull RippleView btn576, @NonNull RippleView btn720,
      @NonNull RippleView btnCanRepublish, @NonNull RippleView btnComment,
      @NonNull RippleView btnCopyLink, @NonNull RippleImageView btnDownload,
      @NonNull RippleView btnFavorite, @NonNull RippleView btnFollow,
      @NonNull RippleImageView btnHideDownload, @NonNull RippleImageView btnHideMenu,
      @NonNull RippleImageView btnHideShare, @NonNull RippleImageView btnHideSpeed,
      @NonNull RippleImageView btnMenu, @NonNull RippleView btnPlaylist,
      @NonNull RippleView btnReport, @NonNull RippleImageView btnSend,
      @NonNull RippleView btnSendLink, @NonNull RippleView btnSpeed05, @NonNull RippleView btnSpeed1,
      @NonNull RippleView btnSpeed10, @NonNull RippleView btnSpeed15, @NonNull RippleView btnSpeed151,
      @NonNull RippleView btnSpeed2, @NonNull RippleView btnSpeed3, @NonNull RippleView btnSpeed4,
      @NonNull RippleView btnSpeed5, @NonNull RippleView btnStory, @NonNull CardView contextDownload,
      @NonNull CardView contextMenu, @NonNull LinearLayout contextMore,
      @NonNull CardView contextShare, @NonNull ScrollView contextSpeed, @NonNull CardView cvItem,
      @NonNull CircularProgressBar downloadProgress, @NonNull FrameLayout flProfile,
      @NonNull CircularImageView imgAvatar, @NonNull ImageView imgPreview,
      @NonNull LinearLayout llMenu, @NonNull FrameLayout llTitle, @NonNull ProgressBar loadingPrg,
      @NonNull AspectRatioFrameLayout maxview, @NonNull FrameLayout parentView,
      @NonNull PlayerView playerView, @NonNull TextView tvBackward, @NonNull TextView tvDate,
      @NonNull TextView tvDescription, @NonNull TextView tvForward, @NonNull TextView tvSenderName,
      @NonNull TextView tvTitle, @NonNull RippleView tvView, @NonNull View viewBG) {
    // Parameters are positional and many share the type RippleView or TextView, so swapping two
    // arguments in the call from bind would still compile and silently store views under the wrong
    // fields.
    this.rootView = rootView;
    this.btn1080 = btn1080;
    this.btn144 = btn144;
    this.btn240 = btn240;
    this.btn360 = btn360;
    this.btn480 = btn480;
    this.btn576 = btn576;
    this.btn720 = btn720;
    this.btnCanRepublish = btnCanRepublish;
    this.btnComment = btnComment;
    this.btnCopyLink = btnCopyLink;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.btnFollow = btnFollow;
    this.btnHideDownload = btnHideDownload;
    this.btnHideMenu = btnHideMenu;
    this.btnHideShare = btnHideShare;
    this.btnHideSpeed = btnHideSpeed;
    this.btnMenu = btnMenu;
    this.btnPlaylist = btnPlaylist;
    this.btnReport = btnReport;
    this.btnSend = btnSend;
    this.btnSendLink = btnSendLink;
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
    this.contextDownload = contextDownload;
    this.contextMenu = contextMenu;
    this.contextMore = contextMore;
    this.contextShare = contextShare;
    this.contextSpeed = contextSpeed;
    this.cvItem = cvItem;
    this.downloadProgress = downloadProgress;
    this.flProfile = flProfile;
    this.imgAvatar = imgAvatar;
    this.imgPreview = imgPreview;
    this.llMenu = llMenu;
    this.llTitle = llTitle;
    this.loadingPrg = loadingPrg;
    this.maxview = maxview;
    this.parentView = parentView;
    this.playerView = playerView;
    this.tvBackward = tvBackward;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvForward = tvForward;
    this.tvSenderName = tvSenderName;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
    this.viewBG = viewBG;
  }

  /**
   * Satisfies ViewBinding by returning the layout's outer CardView, the view a caller adds to a
   * hierarchy or hands to a holder.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container and the caller has to add it to a hierarchy itself.
   */
  @NonNull
  public static VideoItemSlidePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, then binds that root; the returned
   * binding refers to the inflated views, never to parent.
   */
  @NonNull
  public static VideoItemSlidePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater then returns the
    // layout's own root rather than parent; bind needs that root to cast it to CardView and search
    // below it, while parent still supplies layout parameters when non-null.
    View root = inflater.inflate(R.layout.video_item_slide_player, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing id throws only once the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Resolves every child view the layout must contain and builds a binding from them, or throws a
   * NullPointerException naming the first id that is missing; rootView must be the layout's
   * CardView root.
   */
  @NonNull
  public static VideoItemSlidePlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // The labeled block gives one exit for all missing views: each failed lookup breaks to the
    // code after the block, and only a run that finds every view reaches the return inside it.
    missingId: {
      // Each id is assigned before its lookup so a failure reports the right name; for example, if
      // btn1080 and btn144 are found but btn240 is not, id equals R.id.btn240 at the break and the
      // message names btn240.
      id = R.id.btn1080;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches; the result is cast to the declared type, so a view with the right id but a
      // different class fails with a ClassCastException here rather than with the missing-view
      // message.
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
      RippleImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      RippleView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      RippleView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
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
      RippleImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPlaylist;
      RippleView btnPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RippleView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RippleImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendLink;
      RippleView btnSendLink = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLink == null) {
        break missingId;
      }

      // The id is btnSpeed0_5 while the local and field are btnSpeed05.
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

      // This lookup fills btnSpeed15 from id btnSpeed1_5; the next one fills btnSpeed151 from id
      // btnSpeed15, so the two are easy to swap by mistake.
      id = R.id.btnSpeed1_5;
      RippleView btnSpeed15 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed15 == null) {
        break missingId;
      }

      // Looked up separately from btnSpeed1_5 above; both ids must exist in the layout or binding
      // fails.
      id = R.id.btnSpeed15;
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

      id = R.id.contextMore;
      LinearLayout contextMore = ViewBindings.findChildViewById(rootView, id);
      if (contextMore == null) {
        break missingId;
      }

      id = R.id.contextShare;
      CardView contextShare = ViewBindings.findChildViewById(rootView, id);
      if (contextShare == null) {
        break missingId;
      }

      id = R.id.contextSpeed;
      ScrollView contextSpeed = ViewBindings.findChildViewById(rootView, id);
      if (contextSpeed == null) {
        break missingId;
      }

      // The root is reused instead of searched for, since a view cannot be its own descendant; a
      // non-CardView root throws a ClassCastException at this point.
      CardView cvItem = (CardView) rootView;

      id = R.id.downloadProgress;
      CircularProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.flProfile;
      FrameLayout flProfile = ViewBindings.findChildViewById(rootView, id);
      if (flProfile == null) {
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

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llTitle;
      FrameLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      id = R.id.parentView;
      FrameLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvBackward;
      TextView tvBackward = ViewBindings.findChildViewById(rootView, id);
      if (tvBackward == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvForward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvView;
      RippleView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local holds a non-null view and the
      // constructor call below cannot receive null.
      id = R.id.viewBG;
      View viewBG = ViewBindings.findChildViewById(rootView, id);
      if (viewBG == null) {
        break missingId;
      }

      // The root is cast to CardView a second time for rootView, giving the same object as cvItem.
      return new VideoItemSlidePlayerBinding((CardView) rootView, btn1080, btn144, btn240, btn360,
          btn480, btn576, btn720, btnCanRepublish, btnComment, btnCopyLink, btnDownload,
          btnFavorite, btnFollow, btnHideDownload, btnHideMenu, btnHideShare, btnHideSpeed,
          btnMenu, btnPlaylist, btnReport, btnSend, btnSendLink, btnSpeed05, btnSpeed1, btnSpeed10,
          btnSpeed15, btnSpeed151, btnSpeed2, btnSpeed3, btnSpeed4, btnSpeed5, btnStory,
          contextDownload, contextMenu, contextMore, contextShare, contextSpeed, cvItem,
          downloadProgress, flProfile, imgAvatar, imgPreview, llMenu, llTitle, loadingPrg, maxview,
          parentView, playerView, tvBackward, tvDate, tvDescription, tvForward, tvSenderName,
          tvTitle, tvView, viewBG);
    }
    // Reached only through a break, so id is the lookup that returned null; getResourceName turns
    // it into its full resource name, for example the package, type and entry name of btn240 in
    // the earlier trace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a resource exception, so callers see a layout that
    // lacks a required id as a null failure carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
