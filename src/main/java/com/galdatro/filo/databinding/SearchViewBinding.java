/*
 * Wraps the search_view layout in typed fields for its FrameLayout root and three required
 * descendants. Layout ids written with underscores, such as search_bar, map to camel-case fields.
 * inflate creates the tree and passes it to bind. bind fills searchLayout from the root and looks
 * up the other views, throwing a NullPointerException that names the first missing id.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Same object as rootView, since bind obtains it by casting the root.
   */
  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final ListView suggestionList;

  @NonNull
  public final View transparentView;

  private SearchViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout searchBar,
      @NonNull FrameLayout searchLayout, @NonNull ListView suggestionList,
      @NonNull View transparentView) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchLayout = searchLayout;
    this.suggestionList = suggestionList;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params while the code decides
    // separately whether to call addView. addView needs a non-null parent.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // On a break, id holds the lookup that failed. For example, if search_bar is found but
    // suggestion_list is not, the message names suggestion_list.
    missingId: {
      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // This cast runs between the lookups, so a root that is not a FrameLayout throws
      // ClassCastException before suggestion_list is checked.
      FrameLayout searchLayout = (FrameLayout) rootView;

      id = R.id.suggestion_list;
      ListView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.transparent_view;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      return new SearchViewBinding((FrameLayout) rootView, searchBar, searchLayout, suggestionList,
          transparentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
