/*
 * Binds the activity_hymnal layout: a bottom navigation view and the included content_hymnal
 * layout, which is wrapped by ContentHymnalBinding. inflate expands the layout and hands the root
 * to bind. bind resolves both children before it builds the binding, and throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the FrameLayout root.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import xyz.zaldanix.praiseapp.R;

/**
 * Binding for activity_hymnal with a FrameLayout root. hymnalContent is the included
 * content_hymnal layout, bound with ContentHymnalBinding.
 */
public final class ActivityHymnalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ContentHymnalBinding hymnalContent;

  public ActivityHymnalBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ContentHymnalBinding hymnalContent) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.hymnalContent = hymnalContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHymnalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHymnalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching. It is added afterwards only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hymnal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHymnalBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the exception after the block names exactly the
    // child that was missing.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.hymnalContent;
      View hymnalContent = ViewBindings.findChildViewById(rootView, id);
      if (hymnalContent == null) {
        break missingId;
      }
      // The include is found as a plain View and then passed to ContentHymnalBinding.bind, which
      // binds it to its own fields.
      ContentHymnalBinding binding_hymnalContent = ContentHymnalBinding.bind(hymnalContent);

      // This cast requires rootView to be activity_hymnal's FrameLayout root.
      return new ActivityHymnalBinding((FrameLayout) rootView, bottomNavigation,
          binding_hymnalContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
