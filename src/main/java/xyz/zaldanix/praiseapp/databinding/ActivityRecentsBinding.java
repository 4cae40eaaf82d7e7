/*
 * Holds typed references to the activity_recents views: the app bar binding, a text view for an
 * empty list and the recents RecyclerView. inflate builds the tree and defers to bind. bind
 * resolves each child by id in order and throws a NullPointerException naming the first one it
 * cannot find. getRoot returns the LinearLayout root.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

/**
 * Binding for activity_recents with a LinearLayout root. appBar is the included app_bar layout,
 * bound with AppBarBinding.
 */
public final class ActivityRecentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView emptyRecentsView;

  @NonNull
  public final RecyclerView recentsRecyclerView;

  public ActivityRecentsBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull TextView emptyRecentsView, @NonNull RecyclerView recentsRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyRecentsView = emptyRecentsView;
    this.recentsRecyclerView = recentsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false gives the root proper layout params. addView then
    // attaches it only on request, and that request fails with a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_recents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentsBinding bind(@NonNull View rootView) {
    // Lookups run as appBar, emptyRecentsView, recentsRecyclerView. A null result leaves the
    // labelled block with id naming that view.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar is bound before the other views are looked up. A missing toolbar
      // inside it throws from AppBarBinding.bind.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.emptyRecentsView;
      TextView emptyRecentsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecentsView == null) {
        break missingId;
      }

      id = R.id.recentsRecyclerView;
      RecyclerView recentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentsRecyclerView == null) {
        break missingId;
      }

      // The cast requires that rootView be the LinearLayout root of activity_recents.
      return new ActivityRecentsBinding((LinearLayout) rootView, binding_appBar, emptyRecentsView,
          recentsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
