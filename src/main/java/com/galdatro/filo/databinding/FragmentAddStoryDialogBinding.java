/*
 * Gives typed, non-null access to the twenty-seven child views of the fragment_add_story_dialog
 * layout, plus its LinearLayout root. inflate creates the view tree from that layout and passes
 * the root to bind. bind checks each id in the same order as the fields and, once every view is
 * found, calls the private constructor. A missing id stops the sequence and raises a
 * NullPointerException with that id's resource name. Callers reach widgets through the public
 * final fields, and the container through getRoot.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Implementing ViewBinding lets code that only knows the interface obtain the root view through
 * getRoot.
 */
public final class FragmentAddStoryDialogBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First id checked, so if it is missing, it is reported ahead of any other missing view.
   */
  @NonNull
  public final RippleView btnAddStory;

  @NonNull
  public final RippleView btnBackToVideos;

  @NonNull
  public final RippleView btnShowVideo;

  /**
   * Typed as the third-party CircularProgressBar. The view with this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressBar downloadProgress;

  /**
   * EditText and TextView here are the com.galdatro.dorfaklib.ui classes, not the android.widget
   * ones. Views declared with the framework classes would fail the assignment in bind.
   */
  @NonNull
  public final EditText etEndStory;

  @NonNull
  public final EditText etStartStory;

  @NonNull
  public final EditText etStoryText;

  @NonNull
  public final FrameLayoutRippleView flCard;

  @NonNull
  public final RippleImageView imgAddStoryHelp;

  @NonNull
  public final CircularImageView imgAvatar;

  /**
   * A plain framework ImageView, unlike imgAvatar and imgUserAvatar, which use the circular image
   * class.
   */
  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final CircularImageView imgUserAvatar;

  @NonNull
  public final LinearLayout llPlayer;

  @NonNull
  public final ProgressBar loadingPrg;

  /**
   * A media3 AspectRatioFrameLayout, filled from the id maxview.
   */
  @NonNull
  public final AspectRatioFrameLayout maxview;

  /**
   * Filled from the layout id parent_view, so the field name and the id differ in spelling.
   */
  @NonNull
  public final FrameLayout parentView;

  @NonNull
  public final BootstrapProgressBar pbAutoPlay;

  /**
   * The media3 PlayerView bound from the playerView id. bind only finds it and does not attach a
   * player.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvAddStoryTitle;

  @NonNull
  public final TextView tvAutoPlay;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvEndStory;

  @NonNull
  public final TextView tvStartStory;

  @NonNull
  public final TextView tvStoryText;

  @NonNull
  public final TextView tvStoryTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Checked last, so its lookup runs only after the other twenty-six have succeeded.
   */
  @NonNull
  public final WebView wvAd;

  /**
   * Parameters come in the same order as the lookups in bind. Many share a type, so swapping two
   * TextView or EditText arguments would still compile but would wire the wrong views into the
   * fields.
   */
  private FragmentAddStoryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnAddStory, @NonNull RippleView btnBackToVideos,
      @NonNull RippleView btnShowVideo, @NonNull CircularProgressBar downloadProgress,
      @NonNull EditText etEndStory, @NonNull EditText etStartStory, @NonNull EditText etStoryText,
      @NonNull FrameLayoutRippleView flCard, @NonNull RippleImageView imgAddStoryHelp,
      @NonNull CircularImageView imgAvatar, @NonNull ImageView imgPreview,
      @NonNull CircularImageView imgUserAvatar, @NonNull LinearLayout llPlayer,
      @NonNull ProgressBar loadingPrg, @NonNull AspectRatioFrameLayout maxview,
      @NonNull FrameLayout parentView, @NonNull BootstrapProgressBar pbAutoPlay,
      @NonNull PlayerView playerView, @NonNull TextView tvAddStoryTitle,
      @NonNull TextView tvAutoPlay, @NonNull TextView tvCardTitle, @NonNull TextView tvEndStory,
      @NonNull TextView tvStartStory, @NonNull TextView tvStoryText, @NonNull TextView tvStoryTitle,
      @NonNull TextView tvUserName, @NonNull WebView wvAd) {
    this.rootView = rootView;
    this.btnAddStory = btnAddStory;
    this.btnBackToVideos = btnBackToVideos;
    this.btnShowVideo = btnShowVideo;
    this.downloadProgress = downloadProgress;
    this.etEndStory = etEndStory;
    this.etStartStory = etStartStory;
    this.etStoryText = etStoryText;
    this.flCard = flCard;
    this.imgAddStoryHelp = imgAddStoryHelp;
    this.imgAvatar = imgAvatar;
    this.imgPreview = imgPreview;
    this.imgUserAvatar = imgUserAvatar;
    this.llPlayer = llPlayer;
    this.loadingPrg = loadingPrg;
    this.maxview = maxview;
    this.parentView = parentView;
    this.pbAutoPlay = pbAutoPlay;
    this.playerView = playerView;
    this.tvAddStoryTitle = tvAddStoryTitle;
    this.tvAutoPlay = tvAutoPlay;
    this.tvCardTitle = tvCardTitle;
    this.tvEndStory = tvEndStory;
    this.tvStartStory = tvStartStory;
    this.tvStoryText = tvStoryText;
    this.tvStoryTitle = tvStoryTitle;
    this.tvUserName = tvUserName;
    this.wvAd = wvAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddStoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created detached from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddStoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout's own root. Attaching is done
    // afterwards through addView, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_add_story_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddStoryDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every null check breaks out of this block and leaves id set to the failing lookup. Only the
    // final return leaves the method normally.
    missingId: {
      id = R.id.btnAddStory;
      // findChildViewById looks among the root's descendants, not the root itself, and returns
      // null when nothing has this id.
      RippleView btnAddStory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddStory == null) {
        break missingId;
      }

      id = R.id.btnBackToVideos;
      RippleView btnBackToVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToVideos == null) {
        break missingId;
      }

      id = R.id.btnShowVideo;
      RippleView btnShowVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowVideo == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      CircularProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.etEndStory;
      EditText etEndStory = ViewBindings.findChildViewById(rootView, id);
      if (etEndStory == null) {
        break missingId;
      }

      id = R.id.etStartStory;
      EditText etStartStory = ViewBindings.findChildViewById(rootView, id);
      if (etStartStory == null) {
        break missingId;
      }

      id = R.id.etStoryText;
      EditText etStoryText = ViewBindings.findChildViewById(rootView, id);
      if (etStoryText == null) {
        break missingId;
      }

      id = R.id.flCard;
      FrameLayoutRippleView flCard = ViewBindings.findChildViewById(rootView, id);
      if (flCard == null) {
        break missingId;
      }

      id = R.id.imgAddStoryHelp;
      RippleImageView imgAddStoryHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgAddStoryHelp == null) {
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

      id = R.id.imgUserAvatar;
      CircularImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.llPlayer;
      LinearLayout llPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayer == null) {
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

      // The snake_case id parent_view is the one name here that differs from its field name.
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

      id = R.id.tvAddStoryTitle;
      TextView tvAddStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStoryTitle == null) {
        break missingId;
      }

      id = R.id.tvAutoPlay;
      TextView tvAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPlay == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvEndStory;
      TextView tvEndStory = ViewBindings.findChildViewById(rootView, id);
      if (tvEndStory == null) {
        break missingId;
      }

      id = R.id.tvStartStory;
      TextView tvStartStory = ViewBindings.findChildViewById(rootView, id);
      if (tvStartStory == null) {
        break missingId;
      }

      id = R.id.tvStoryText;
      TextView tvStoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryText == null) {
        break missingId;
      }

      id = R.id.tvStoryTitle;
      TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reaching this lookup means twenty-six views were already found. A missing WebView still
      // discards them all and throws.
      id = R.id.wvAd;
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; another type throws
      // ClassCastException before any binding is returned.
      return new FragmentAddStoryDialogBinding((LinearLayout) rootView, btnAddStory,
          btnBackToVideos, btnShowVideo, downloadProgress, etEndStory, etStartStory, etStoryText,
          flCard, imgAddStoryHelp, imgAvatar, imgPreview, imgUserAvatar, llPlayer, loadingPrg,
          maxview, parentView, pbAutoPlay, playerView, tvAddStoryTitle, tvAutoPlay, tvCardTitle,
          tvEndStory, tvStartStory, tvStoryText, tvStoryTitle, tvUserName, wvAd);
    }
    // For example, if only tvAutoPlay is missing, the twenty lookups before it pass, id holds
    // R.id.tvAutoPlay, and the message ends with that resource's full name in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
