/*
 * Wraps one inflated horizontal my-video list item layout and hands its child views to callers as
 * typed, non-null fields. Callers get an instance either from inflate, which inflates the layout
 * resource and then delegates to bind, or from bind directly on a root that is already inflated.
 * bind looks up every child by id beneath the root and stops at the first id it cannot find,
 * throwing with that id's resource name, so a returned instance has every field set. The instance
 * holds view references only and keeps no other state.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.Spinner;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Every field is final and is assigned once in the private constructor, so the static inflate and
 * bind methods are the only ways to get an instance.
 */
public final class MyVideoListItemHorizontalBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the item; bind casts the view it receives to this type, so a layout
   * whose root is any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RippleView, EditText, Spinner and TextView fields use the dorfaklib classes imported
   * above, not the android.widget ones; each lookup result is assigned to its declared type, so a
   * layout that uses a different class fails with a ClassCastException in bind.
   */
  @NonNull
  public final RippleView btnAddStory;

  @NonNull
  public final RippleView btnAdvancedSearch;

  @NonNull
  public final RippleView btnCensorship;

  @NonNull
  public final RippleView btnCopy;

  @NonNull
  public final RippleView btnDelete;

  @NonNull
  public final RippleView btnEdit;

  @NonNull
  public final RippleView btnIncomeVariable;

  @NonNull
  public final RippleView btnReport;

  @NonNull
  public final RippleView btnSearch;

  @NonNull
  public final RippleView btnShowFilter;

  @NonNull
  public final RippleView btnVideoRpm;

  @NonNull
  public final RippleView btnVideoUnPublish;

  @NonNull
  public final CardView cvItem;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etVideoId;

  @NonNull
  public final FlowLayout flTags;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llRPM;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final Spinner spPlaylist;

  @NonNull
  public final Spinner spSort;

  @NonNull
  public final Spinner spStatus;

  @NonNull
  public final Spinner spVideoFilter;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOnlyInFilo;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvRepublish;

  @NonNull
  public final TextView tvStatusEarnMoney;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoStatus;

  @NonNull
  public final TextView tvView;

  /**
   * Stores the views that bind has already resolved and checked; it does no lookups or checks of
   * its own, which is why it stays private and bind is the single gate that guarantees non-null
   * arguments.
   */
  private MyVideoListItemHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull RippleView btnAddStory, @NonNull RippleView btnAdvancedSearch,
      @NonNull RippleView btnCensorship, @NonNull RippleView btnCopy,
      @NonNull RippleView btnDelete, @NonNull RippleView btnEdit,
      @NonNull RippleView btnIncomeVariable, @NonNull RippleView btnReport,
      @NonNull RippleView btnSearch, @NonNull RippleView btnShowFilter,
      @NonNull RippleView btnVideoRpm, @NonNull RippleView btnVideoUnPublish,
      @NonNull CardView cvItem, @NonNull EditText etTitle, @NonNull EditText etVideoId,
      @NonNull FlowLayout flTags, @NonNull ImageView imgPreview, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llRPM, @NonNull LinearLayout llSearch, @NonNull Spinner spPlaylist,
      @NonNull Spinner spSort, @NonNull Spinner spStatus, @NonNull Spinner spVideoFilter,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvId,
      @NonNull TextView tvLike, @NonNull TextView tvMessage, @NonNull TextView tvOnlyInFilo,
      @NonNull TextView tvPageTitle, @NonNull TextView tvPlayCount, @NonNull TextView tvQuality,
      @NonNull TextView tvRepublish, @NonNull TextView tvStatusEarnMoney, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoStatus, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.btnAddStory = btnAddStory;
    this.btnAdvancedSearch = btnAdvancedSearch;
    this.btnCensorship = btnCensorship;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnIncomeVariable = btnIncomeVariable;
    this.btnReport = btnReport;
    this.btnSearch = btnSearch;
    this.btnShowFilter = btnShowFilter;
    this.btnVideoRpm = btnVideoRpm;
    this.btnVideoUnPublish = btnVideoUnPublish;
    this.cvItem = cvItem;
    this.etTitle = etTitle;
    this.etVideoId = etVideoId;
    this.flTags = flTags;
    this.imgPreview = imgPreview;
    this.llItem = llItem;
    this.llRPM = llRPM;
    this.llSearch = llSearch;
    this.spPlaylist = spPlaylist;
    this.spSort = spSort;
    this.spStatus = spStatus;
    this.spVideoFilter = spVideoFilter;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvId = tvId;
    this.tvLike = tvLike;
    this.tvMessage = tvMessage;
    this.tvOnlyInFilo = tvOnlyInFilo;
    this.tvPageTitle = tvPageTitle;
    this.tvPlayCount = tvPlayCount;
    this.tvQuality = tvQuality;
    this.tvRepublish = tvRepublish;
    this.tvStatusEarnMoney = tvStatusEarnMoney;
    this.tvTitle = tvTitle;
    this.tvVideoStatus = tvVideoStatus;
    this.tvView = tvView;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, meeting the ViewBinding contract; when
   * inflate did not attach the item, the caller places this view in the hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the item is inflated detached, so layout params on its root are not
   * resolved against any container and the caller must attach the result itself.
   */
  @NonNull
  public static MyVideoListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the view is added
   * with parent.addView and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static MyVideoListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned View is
    // the item's own root and not parent; parent is still passed so LayoutInflater can build
    // layout params of the parent's type for the root.
    View root = inflater.inflate(R.layout.my_video_list_item_horizontal, parent, false);
    // Attaching after inflation keeps the params created above and appends the item as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup stay separate so that bind can also serve views inflated elsewhere.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout with every id looked up below among its
   * descendants; the result wraps those exact view objects and inflates nothing.
   */
  @NonNull
  public static MyVideoListItemHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single failure exit: each lookup first stores its resource id in id,
    // so a break leaves id naming the view that was not found and control falls to the throw
    // below, while only a full pass reaches the return inside the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both btnCopy and tvView were
      // absent, the exception would name only btnCopy, because the search ends at the fourth
      // lookup.
      id = R.id.btnAddStory;
      RippleView btnAddStory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddStory == null) {
        break missingId;
      }

      id = R.id.btnAdvancedSearch;
      RippleView btnAdvancedSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedSearch == null) {
        break missingId;
      }

      id = R.id.btnCensorship;
      RippleView btnCensorship = ViewBindings.findChildViewById(rootView, id);
      if (btnCensorship == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      RippleView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      RippleView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      RippleView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnIncomeVariable;
      RippleView btnIncomeVariable = ViewBindings.findChildViewById(rootView, id);
      if (btnIncomeVariable == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RippleView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      RippleView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnShowFilter;
      RippleView btnShowFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFilter == null) {
        break missingId;
      }

      id = R.id.btnVideoRpm;
      RippleView btnVideoRpm = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoRpm == null) {
        break missingId;
      }

      id = R.id.btnVideoUnPublish;
      RippleView btnVideoUnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoUnPublish == null) {
        break missingId;
      }

      id = R.id.cvItem;
      CardView cvItem = ViewBindings.findChildViewById(rootView, id);
      if (cvItem == null) {
        break missingId;
      }

      // etTitle and etVideoId must be the dorfaklib EditText; a framework EditText with this id
      // would pass the null check but fail when assigned here.
      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etVideoId;
      EditText etVideoId = ViewBindings.findChildViewById(rootView, id);
      if (etVideoId == null) {
        break missingId;
      }

      id = R.id.flTags;
      FlowLayout flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.llRPM;
      LinearLayout llRPM = ViewBindings.findChildViewById(rootView, id);
      if (llRPM == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.spPlaylist;
      Spinner spPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (spPlaylist == null) {
        break missingId;
      }

      id = R.id.spSort;
      Spinner spSort = ViewBindings.findChildViewById(rootView, id);
      if (spSort == null) {
        break missingId;
      }

      id = R.id.spStatus;
      Spinner spStatus = ViewBindings.findChildViewById(rootView, id);
      if (spStatus == null) {
        break missingId;
      }

      id = R.id.spVideoFilter;
      Spinner spVideoFilter = ViewBindings.findChildViewById(rootView, id);
      if (spVideoFilter == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOnlyInFilo;
      TextView tvOnlyInFilo = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyInFilo == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tvPlayCount;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tvRepublish;
      TextView tvRepublish = ViewBindings.findChildViewById(rootView, id);
      if (tvRepublish == null) {
        break missingId;
      }

      id = R.id.tvStatusEarnMoney;
      TextView tvStatusEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusEarnMoney == null) {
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

      // Last lookup; passing this check means every local is non-null, which is what lets the
      // constructor's @NonNull parameters hold.
      id = R.id.tvView;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // rootView is cast only after all children are found, so a root of the wrong class shows up
      // as a ClassCastException here and not as a missing id.
      return new MyVideoListItemHorizontalBinding((LinearLayout) rootView, btnAddStory,
          btnAdvancedSearch, btnCensorship, btnCopy, btnDelete, btnEdit, btnIncomeVariable,
          btnReport, btnSearch, btnShowFilter, btnVideoRpm, btnVideoUnPublish, cvItem, etTitle,
          etVideoId, flTags, imgPreview, llItem, llRPM, llSearch, spPlaylist, spSort, spStatus,
          spVideoFilter, tvDate, tvDuration, tvId, tvLike, tvMessage, tvOnlyInFilo, tvPageTitle,
          tvPlayCount, tvQuality, tvRepublish, tvStatusEarnMoney, tvTitle, tvVideoStatus, tvView);
    }
    // Turns the numeric id left by the failed lookup into its full resource name (package, type
    // and entry), so the message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance; the
    // exception reports only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
