/*
 * Binds the fragment_hymn layout, whose root is a NestedScrollView, to a Space and four TextViews.
 * inflate builds the views and always ends in bind, which looks up the five children by id in a
 * fixed order and passes them to the constructor. The first id not found stops the lookup and is
 * reported by resource name in a NullPointerException. A returned binding therefore holds a view
 * in every field.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

public final class FragmentHymnBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Space bottomNavSpace;

  @NonNull
  public final TextView firstLineTextView;

  @NonNull
  public final TextView otherLinesTextView;

  @NonNull
  public final TextView refrainTextView;

  @NonNull
  public final TextView titleTextView;

  public FragmentHymnBinding(@NonNull NestedScrollView rootView, @NonNull Space bottomNavSpace,
      @NonNull TextView firstLineTextView, @NonNull TextView otherLinesTextView,
      @NonNull TextView refrainTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomNavSpace = bottomNavSpace;
    this.firstLineTextView = firstLineTextView;
    this.otherLinesTextView = otherLinesTextView;
    this.refrainTextView = refrainTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHymnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHymnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so root is the NestedScrollView itself. It is then added
    // to parent only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_hymn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHymnBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bottomNavSpace, firstLineTextView, otherLinesTextView, refrainTextView,
    // titleTextView. If two are absent, only the earlier one is named in the error.
    missingId: {
      id = R.id.bottomNavSpace;
      Space bottomNavSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavSpace == null) {
        break missingId;
      }

      id = R.id.firstLineTextView;
      TextView firstLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstLineTextView == null) {
        break missingId;
      }

      id = R.id.otherLinesTextView;
      TextView otherLinesTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherLinesTextView == null) {
        break missingId;
      }

      id = R.id.refrainTextView;
      TextView refrainTextView = ViewBindings.findChildViewById(rootView, id);
      if (refrainTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a NestedScrollView.
      return new FragmentHymnBinding((NestedScrollView) rootView, bottomNavSpace, firstLineTextView,
          otherLinesTextView, refrainTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last id tried, which is the one whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
