/*
 * Gives typed, null-checked access to the views of the fragment_user_message layout: five
 * RippleView buttons, four notification TextViews, a RippleView toggle, an included empty-state
 * layout, a RecyclerView, a SwipeRefreshLayout, a fallback text view and a tab view. Callers
 * inflate or bind once, keep the instance, and read views from its final fields. bind is the
 * single place that checks the layout: it walks fifteen ids in a fixed order and builds the
 * instance only when all of them are found.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

@SuppressWarnings("unused")
public final class FragmentUserMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RippleView btnAll;

  @NonNull
  public final RippleView btnComment;

  @NonNull
  public final RippleView btnFollow;

  @NonNull
  public final RippleView btnLike;

  @NonNull
  public final RippleView btnMessageFilo;

  /**
   * The lookup in bind assigns to the library TextView type imported above, so the view with this
   * id must be that class or a subclass, or ClassCastException is thrown at the assignment; the
   * same holds for the next three fields.
   */
  @NonNull
  public final TextView btnNewCommentNotif;

  @NonNull
  public final TextView btnNewFollowNotif;

  @NonNull
  public final TextView btnNewLikeNotif;

  @NonNull
  public final TextView btnNewMessageNotif;

  @NonNull
  public final RippleView chkOnRead;

  /**
   * This field holds a nested binding rather than a View; the included layout's root is reached
   * through noData.getRoot().
   */
  @NonNull
  public final IncludeNoItemBinding noData;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The platform TextView is named in full here because the imported library class shares the
   * simple name TextView.
   */
  @NonNull
  public final android.widget.TextView tvNoMessage;

  @NonNull
  public final View vTabs;

  /**
   * bind passes arguments by position, so reordering the parameters without updating that call
   * would silently swap same-typed views such as the four notification TextViews or the RippleView
   * buttons.
   */
  private FragmentUserMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RippleView btnAll, @NonNull RippleView btnComment, @NonNull RippleView btnFollow,
      @NonNull RippleView btnLike, @NonNull RippleView btnMessageFilo,
      @NonNull TextView btnNewCommentNotif, @NonNull TextView btnNewFollowNotif,
      @NonNull TextView btnNewLikeNotif, @NonNull TextView btnNewMessageNotif,
      @NonNull RippleView chkOnRead, @NonNull IncludeNoItemBinding noData,
      @NonNull RecyclerView rvMessage, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull android.widget.TextView tvNoMessage, @NonNull View vTabs) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnComment = btnComment;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.btnMessageFilo = btnMessageFilo;
    this.btnNewCommentNotif = btnNewCommentNotif;
    this.btnNewFollowNotif = btnNewFollowNotif;
    this.btnNewLikeNotif = btnNewLikeNotif;
    this.btnNewMessageNotif = btnNewMessageNotif;
    this.chkOnRead = chkOnRead;
    this.noData = noData;
    this.rvMessage = rvMessage;
    this.swipeContainer = swipeContainer;
    this.tvNoMessage = tvNoMessage;
    this.vTabs = vTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If btnAll through btnLike resolve but btnMessageFilo does not, the break leaves id at
    // R.id.btnMessageFilo and the message names it; views later in the order are never looked up.
    missingId: {
      id = R.id.btnAll;
      RippleView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnComment;
      RippleView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      RippleView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnLike;
      RippleView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMessageFilo;
      RippleView btnMessageFilo = ViewBindings.findChildViewById(rootView, id);
      if (btnMessageFilo == null) {
        break missingId;
      }

      id = R.id.btnNewCommentNotif;
      TextView btnNewCommentNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNewCommentNotif == null) {
        break missingId;
      }

      id = R.id.btnNewFollowNotif;
      TextView btnNewFollowNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFollowNotif == null) {
        break missingId;
      }

      id = R.id.btnNewLikeNotif;
      TextView btnNewLikeNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNewLikeNotif == null) {
        break missingId;
      }

      id = R.id.btnNewMessageNotif;
      TextView btnNewMessageNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNewMessageNotif == null) {
        break missingId;
      }

      id = R.id.chkOnRead;
      RippleView chkOnRead = ViewBindings.findChildViewById(rootView, id);
      if (chkOnRead == null) {
        break missingId;
      }

      id = R.id.noData;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The included view is bound before the remaining lookups, so a missing no_item_comment or
      // no_item_message inside it surfaces before any check on rvMessage.
      IncludeNoItemBinding binding_noData = IncludeNoItemBinding.bind(noData);

      id = R.id.rvMessage;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvNoMessage;
      // This lookup is cast to the platform TextView, unlike the four notification views above,
      // which use the library class.
      android.widget.TextView tvNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessage == null) {
        break missingId;
      }

      id = R.id.vTabs;
      View vTabs = ViewBindings.findChildViewById(rootView, id);
      if (vTabs == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentUserMessageBinding((ConstraintLayout) rootView, btnAll, btnComment,
          btnFollow, btnLike, btnMessageFilo, btnNewCommentNotif, btnNewFollowNotif,
          btnNewLikeNotif, btnNewMessageNotif, chkOnRead, binding_noData, rvMessage, swipeContainer,
          tvNoMessage, vTabs);
    }
    // Reached only through a break, with id naming the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
