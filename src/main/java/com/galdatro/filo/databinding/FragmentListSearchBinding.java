/*
 * Binds the fragment_list_search layout under a FrameLayout root: two RecyclerViews, a
 * SwipeRefreshLayout, a library TextView, and an included layout that is wrapped in its own
 * IncludeNoItemBinding. inflate builds the view tree and passes it to bind. bind resolves the
 * children in declaration order, binding the included layout as soon as its root is found. A view
 * missing at this level ends the lookups and throws a NullPointerException naming that id.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;

public final class FragmentListSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; it is reached through the root view found under the id
   * noData.
   */
  @NonNull
  public final IncludeNoItemBinding noData;

  @NonNull
  public final RecyclerView rvAutocomplete;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvGroupTitle;

  /**
   * Private; only bind calls it, after every lookup and the nested bind have returned.
   */
  private FragmentListSearchBinding(@NonNull FrameLayout rootView, @NonNull IncludeNoItemBinding noData,
      @NonNull RecyclerView rvAutocomplete, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvAutocomplete = rvAutocomplete;
    this.rvMain = rvMain;
    this.swipeContainer = swipeContainer;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params. The addView below needs parent non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.noData;
      // The included layout is found by the id given on its include, and typed as a plain View
      // because IncludeNoItemBinding.bind does the typed lookups inside it.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The nested bind runs before rvAutocomplete is searched, so the included layout's own
      // lookups happen at this step.
      IncludeNoItemBinding binding_noData = IncludeNoItemBinding.bind(noData);

      id = R.id.rvAutocomplete;
      RecyclerView rvAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (rvAutocomplete == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      // This uses the id swipe_container, while the field is named swipeContainer.
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The nested binding, not the noData view, is what the constructor receives. The FrameLayout
      // cast requires the inflated root to be of that type.
      return new FragmentListSearchBinding((FrameLayout) rootView, binding_noData, rvAutocomplete,
          rvMain, swipeContainer, tvGroupTitle);
    }
    // id holds whichever of noData, rvAutocomplete, rvMain, swipe_container or tvGroupTitle was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
