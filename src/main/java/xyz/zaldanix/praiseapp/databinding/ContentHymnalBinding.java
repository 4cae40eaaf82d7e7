/*
 * Binds the content_hymnal layout to typed references. inflate creates the layout's views, bind
 * looks up each required child by id under the root, and the constructor stores the root and the
 * nine children in final fields. All three entry points end in bind, so a binding is returned only
 * when every listed child is found. Otherwise bind throws, naming the resource of the first id it
 * could not find.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import xyz.zaldanix.praiseapp.R;
import xyz.zaldanix.praiseapp.ui.HeaderView;

public final class ContentHymnalBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView headerViewSubTitle;

  @NonNull
  public final TextView headerViewTitle;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final ContentLoadingProgressBar hymnalProgressBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ContentHymnalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull HeaderView headerView,
      @NonNull TextView headerViewSubTitle, @NonNull TextView headerViewTitle,
      @NonNull Toolbar homeToolbar, @NonNull ContentLoadingProgressBar hymnalProgressBar,
      @NonNull TextView subTitle, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerView = headerView;
    this.headerViewSubTitle = headerViewSubTitle;
    this.headerViewTitle = headerViewTitle;
    this.homeToolbar = homeToolbar;
    this.hymnalProgressBar = hymnalProgressBar;
    this.subTitle = subTitle;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Typed as CoordinatorLayout rather than plain View, so callers can use the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ContentHymnalBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the three-argument form with no parent and no attaching. Without a parent, the
    // root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHymnalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // rather than parent. A non-null parent still supplies LayoutParams, and the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.content_hymnal, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHymnalBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a check breaks out of this labeled block,
    // id names the missing view. Checks run in field order, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.header_view_sub_title;
      TextView headerViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewSubTitle == null) {
        break missingId;
      }

      id = R.id.header_view_title;
      TextView headerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewTitle == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.hymnalProgressBar;
      ContentLoadingProgressBar hymnalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (hymnalProgressBar == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ContentHymnalBinding((CoordinatorLayout) rootView, appBarLayout, headerView,
          headerViewSubTitle, headerViewTitle, homeToolbar, hymnalProgressBar, subTitle,
          toolbarLayout, viewPager);
    }
    // getResourceName returns "package:type/entry", e.g. "xyz.zaldanix.praiseapp:id/viewPager" when
    // the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers of inflate and bind never receive
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
