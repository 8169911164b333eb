/*
 * Wraps the reply_item layout in an object that holds a typed reference to each of its views, so
 * callers read fields instead of repeating lookups. Callers get an instance from inflate, which
 * builds the view tree and passes its root to bind, or they call bind directly on a tree inflated
 * elsewhere. bind looks up seven required views in a fixed order and stops at the first one it
 * cannot find, so a returned instance has no null fields. The flReply field is the root view
 * itself.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ReplyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final RippleImageView btnReport;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by searching under it.
   */
  @NonNull
  public final FrameLayout flReply;

  @NonNull
  public final CircularImageView imgAvatar;

  @NonNull
  public final ImageView imgOfficial;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private ReplyItemBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDelete,
      @NonNull RippleImageView btnReport, @NonNull FrameLayout flReply,
      @NonNull CircularImageView imgAvatar, @NonNull ImageView imgOfficial,
      @NonNull TextView tvBody, @NonNull TextView tvDate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnReport = btnReport;
    this.flReply = flReply;
    this.imgAvatar = imgAvatar;
    this.imgOfficial = imgOfficial;
    this.tvBody = tvBody;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new tree is left unattached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching the view. Attaching is done by hand below. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // findChildViewById searches the root's descendants but never the root itself. id is
    // reassigned before each lookup so that, after a break, it names the view that failed. For
    // example, if btnDelete is found but btnReport is not, id still holds R.id.btnReport when
    // control leaves the block.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RippleImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. This happens before the
      // remaining lookups run.
      FrameLayout flReply = (FrameLayout) rootView;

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

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ReplyItemBinding((FrameLayout) rootView, btnDelete, btnReport, flReply, imgAvatar,
          imgOfficial, tvBody, tvDate, tvName);
    }
    // getResourceName turns the int into a full name such as <package>:id/btnReport, so the
    // message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
