/*
 * Binds the views of the video_item layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind. Bind
 * finds every required child by id in a fixed order and passes them all to the private
 * constructor. The root must be a CardView, and it is stored both as the binding's root and as
 * cvItem. If any child is missing, bind throws instead of returning a partial binding, so every
 * public field of a returned object is non-null.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Holds one reference per required child view of the layout. Instances come only from bind because
 * the constructor is private, and every field is final, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class VideoItemBinding implements ViewBinding {
  /**
   * The inflated or supplied root; getRoot returns it, and it is the same object as cvItem.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RippleView btnAddToPlaylist;

  @NonNull
  public final RippleImageView btnMenu;

  @NonNull
  public final RippleView btnReport;

  @NonNull
  public final CardView contextMenu;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it and getRoot() are one
   * object.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final FrameLayout flAvatar;

  /**
   * Declared as a LinearLayout here, so the view with this id in the layout must be of that type
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgOfficial;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llVideoDetail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDotRepublishFrom;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final RippleView tvRepublishFrom;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoStatus;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final View videoHistory;

  @NonNull
  public final View viewWithoutColor;

  @NonNull
  public final WebView wvAd;

  /**
   * Only bind calls this, after it has checked that every argument was found, which is why each
   * parameter can be marked non-null.
   */
  private VideoItemBinding(@NonNull CardView rootView, @NonNull RippleView btnAddToPlaylist,
      @NonNull RippleImageView btnMenu, @NonNull RippleView btnReport,
      @NonNull CardView contextMenu, @NonNull CardView cvItem, @NonNull FrameLayout flAvatar,
      @NonNull LinearLayout flContent, @NonNull CircularImageView imgAvatar,
      @NonNull ImageView imgOfficial, @NonNull ImageView imgPreview,
      @NonNull LinearLayout llVideoDetail, @NonNull TextView tvDate,
      @NonNull TextView tvDotRepublishFrom, @NonNull TextView tvDuration,
      @NonNull TextView tvQuality, @NonNull RippleView tvRepublishFrom,
      @NonNull TextView tvSenderName, @NonNull TextView tvTitle, @NonNull TextView tvVideoStatus,
      @NonNull TextView tvView, @NonNull View videoHistory, @NonNull View viewWithoutColor,
      @NonNull WebView wvAd) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnMenu = btnMenu;
    this.btnReport = btnReport;
    this.contextMenu = contextMenu;
    this.cvItem = cvItem;
    this.flAvatar = flAvatar;
    this.flContent = flContent;
    this.imgAvatar = imgAvatar;
    this.imgOfficial = imgOfficial;
    this.imgPreview = imgPreview;
    this.llVideoDetail = llVideoDetail;
    this.tvDate = tvDate;
    this.tvDotRepublishFrom = tvDotRepublishFrom;
    this.tvDuration = tvDuration;
    this.tvQuality = tvQuality;
    this.tvRepublishFrom = tvRepublishFrom;
    this.tvSenderName = tvSenderName;
    this.tvTitle = tvTitle;
    this.tvVideoStatus = tvVideoStatus;
    this.tvView = tvView;
    this.videoHistory = videoHistory;
    this.viewWithoutColor = viewWithoutColor;
    this.wvAd = wvAd;
  }

  /**
   * Satisfies ViewBinding with the CardView type, so callers get the concrete root without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not turned into
   * layout params until the caller adds it to a parent.
   */
  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent; the parent, if given, is still used to build matching layout params.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    // Attaching by hand after inflating keeps root pointing at the CardView that bind needs, while
    // still doing what the caller asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding this layout, not only one made by inflate; rootView must be a
   * CardView, and the lookups search the views below it.
   */
  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported. For example, if btnAddToPlaylist and btnMenu are found but btnReport is not, id
      // still holds R.id.btnReport when the block is left.
      id = R.id.btnAddToPlaylist;
      RippleView btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      RippleImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RippleView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.contextMenu;
      CardView contextMenu = ViewBindings.findChildViewById(rootView, id);
      if (contextMenu == null) {
        break missingId;
      }

      // This cast comes before the later lookups, so a root that is not a CardView fails with a
      // ClassCastException even if views checked after this point are also missing.
      CardView cvItem = (CardView) rootView;

      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.flContent;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircularImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgOfficial;
      ImageView imgOfficial = ViewBindings.findChildViewById(rootView, id);
      if (imgOfficial == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.llVideoDetail;
      LinearLayout llVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (llVideoDetail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDotRepublishFrom;
      TextView tvDotRepublishFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDotRepublishFrom == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tvRepublishFrom;
      RippleView tvRepublishFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvRepublishFrom == null) {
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

      id = R.id.tvVideoStatus;
      TextView tvVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStatus == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.videoHistory;
      View videoHistory = ViewBindings.findChildViewById(rootView, id);
      if (videoHistory == null) {
        break missingId;
      }

      id = R.id.viewWithoutColor;
      View viewWithoutColor = ViewBindings.findChildViewById(rootView, id);
      if (viewWithoutColor == null) {
        break missingId;
      }

      id = R.id.wvAd;
      WebView wvAd = ViewBindings.findChildViewById(rootView, id);
      if (wvAd == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here for the rootView
      // field, so it and cvItem are the same object.
      return new VideoItemBinding((CardView) rootView, btnAddToPlaylist, btnMenu, btnReport,
          contextMenu, cvItem, flAvatar, flContent, imgAvatar, imgOfficial, imgPreview,
          llVideoDetail, tvDate, tvDotRepublishFrom, tvDuration, tvQuality, tvRepublishFrom,
          tvSenderName, tvTitle, tvVideoStatus, tvView, videoHistory, viewWithoutColor, wvAd);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, which keeps the non-null
    // promise on every field; the message ends with the name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
