/*
 * Wraps one inflated custom player control layout, rooted at a FrameLayout, and exposes its
 * playback buttons, icons, time texts and progress bar as typed, non-null fields. inflate inflates
 * the layout and passes the root to bind; bind resolves each child by id beneath that root and
 * either returns a fully populated instance or throws with the name of the first id it could not
 * find. Three of the ids come from the media3 UI library's R class and the rest from the app's own
 * R.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

/**
 * Holds only view references, each assigned once in the private constructor, so every instance
 * comes from inflate or bind.
 */
public final class PlayerCustomControlBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to FrameLayout, so the layout's top element must be that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView exoAutoPlay;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoExitFullscreen;

  /**
   * The forward, next, pause, play, previous and rewind controls are typed as ImageButton while
   * the other icons are ImageView; bind assigns each lookup to these types, so the layout must use
   * matching classes.
   */
  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageView exoFullscreen;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageView exoPauseBottom;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageView exoPlayBottom;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Must be a media3 DefaultTimeBar in the layout, because the lookup result is assigned to this
   * type.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView exoRefresh;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView exoSpeed;

  @NonNull
  public final ImageView exoStopPlay;

  @NonNull
  public final ImageView exoWithSubtitle;

  @NonNull
  public final ImageView exoWithoutSubtitle;

  /**
   * Only stores views that bind has already checked as non-null; it performs no lookups of its
   * own.
   */
  private PlayerCustomControlBinding(@NonNull FrameLayout rootView, @NonNull ImageView exoAutoPlay,
      @NonNull TextView exoDuration, @NonNull ImageView exoExitFullscreen,
      @NonNull ImageButton exoFfwd, @NonNull ImageView exoFullscreen, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoPause, @NonNull ImageView exoPauseBottom,
      @NonNull ImageButton exoPlay, @NonNull ImageView exoPlayBottom,
      @NonNull TextView exoPosition, @NonNull ImageButton exoPrev,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView exoRefresh,
      @NonNull ImageButton exoRew, @NonNull ImageView exoSpeed, @NonNull ImageView exoStopPlay,
      @NonNull ImageView exoWithSubtitle, @NonNull ImageView exoWithoutSubtitle) {
    this.rootView = rootView;
    this.exoAutoPlay = exoAutoPlay;
    this.exoDuration = exoDuration;
    this.exoExitFullscreen = exoExitFullscreen;
    this.exoFfwd = exoFfwd;
    this.exoFullscreen = exoFullscreen;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPauseBottom = exoPauseBottom;
    this.exoPlay = exoPlay;
    this.exoPlayBottom = exoPlayBottom;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRefresh = exoRefresh;
    this.exoRew = exoRew;
    this.exoSpeed = exoSpeed;
    this.exoStopPlay = exoStopPlay;
    this.exoWithSubtitle = exoWithSubtitle;
    this.exoWithoutSubtitle = exoWithoutSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static PlayerCustomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called on it.
   */
  @NonNull
  public static PlayerCustomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the control root and not parent;
    // parent still supplies the layout params type.
    View root = inflater.inflate(R.layout.player_custom_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout with every id below among its descendants.
   */
  @NonNull
  public static PlayerCustomControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view for
    // the message below.
    missingId: {
      id = R.id.exoAutoPlay;
      ImageView exoAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoAutoPlay == null) {
        break missingId;
      }

      // Taken from androidx.media3.ui.R and not the app's R, so the layout must give the duration
      // text the media3 id exo_duration; exo_position and exo_progress below follow the same rule.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exoExitFullscreen;
      ImageView exoExitFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoExitFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exoFullscreen;
      ImageView exoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exoNext;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exoPauseBottom;
      ImageView exoPauseBottom = ViewBindings.findChildViewById(rootView, id);
      if (exoPauseBottom == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exoPlayBottom;
      ImageView exoPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayBottom == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exoPrev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exoRefresh;
      ImageView exoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (exoRefresh == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exoSpeed;
      ImageView exoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (exoSpeed == null) {
        break missingId;
      }

      id = R.id.exoStopPlay;
      ImageView exoStopPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoStopPlay == null) {
        break missingId;
      }

      id = R.id.exoWithSubtitle;
      ImageView exoWithSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exoWithSubtitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means all nineteen child views were found.
      id = R.id.exoWithoutSubtitle;
      ImageView exoWithoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exoWithoutSubtitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong class fails here
      // with a ClassCastException.
      return new PlayerCustomControlBinding((FrameLayout) rootView, exoAutoPlay, exoDuration,
          exoExitFullscreen, exoFfwd, exoFullscreen, exoNext, exoPause, exoPauseBottom, exoPlay,
          exoPlayBottom, exoPosition, exoPrev, exoProgress, exoRefresh, exoRew, exoSpeed,
          exoStopPlay, exoWithSubtitle, exoWithoutSubtitle);
    }
    // Converts the failing numeric id into its full resource name, so the exception names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
