/*
 * Exposes the six views of the activity_search layout as typed fields: the empty-state text,
 * progress bar, results list, tab row, toolbar and search box. inflate builds the tree and hands
 * the root to bind. bind looks each child up by id, builds the binding only when every child is
 * found, and otherwise throws a NullPointerException that names the first id it failed on. This
 * layout has no included sub-layouts, so bind needs no nested binding. getRoot returns the
 * LinearLayout root.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import xyz.zaldanix.praiseapp.R;

/**
 * Binding for activity_search with a LinearLayout root. All six views are required.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView searchEmptyView;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final SearchView searchView;

  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView searchEmptyView,
      @NonNull ProgressBar searchProgressBar, @NonNull RecyclerView searchRecyclerView,
      @NonNull TabLayout searchTabLayout, @NonNull Toolbar searchToolbar,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchEmptyView = searchEmptyView;
    this.searchProgressBar = searchProgressBar;
    this.searchRecyclerView = searchRecyclerView;
    this.searchTabLayout = searchTabLayout;
    this.searchToolbar = searchToolbar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but not attached. addView attaches it
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The checks follow field order, from searchEmptyView to searchView, and id is updated before
    // each one. For example, if both searchEmptyView and searchToolbar were absent, the break
    // would happen at the first check, and the message would name searchEmptyView.
    int id;
    missingId: {
      id = R.id.searchEmptyView;
      TextView searchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchTabLayout;
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned a view. The cast then requires rootView
      // to be activity_search's LinearLayout root and throws a ClassCastException otherwise.
      return new ActivitySearchBinding((LinearLayout) rootView, searchEmptyView, searchProgressBar,
          searchRecyclerView, searchTabLayout, searchToolbar, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
