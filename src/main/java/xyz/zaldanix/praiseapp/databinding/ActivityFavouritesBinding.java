/*
 * Maps the activity_favourites layout onto typed fields: the app bar binding, a text view for the
 * empty state and the favourites RecyclerView. inflate expands the layout and passes its root to
 * bind. bind looks up the children in a fixed order and stops at the first one that is absent. A
 * complete lookup returns a binding whose getRoot is the LinearLayout root.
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
 * Binding for activity_favourites with a LinearLayout root. appBar is the included app_bar layout,
 * bound with AppBarBinding.
 */
public final class ActivityFavouritesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView emptyFavouritesView;

  @NonNull
  public final RecyclerView favouritesRecyclerView;

  public ActivityFavouritesBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull TextView emptyFavouritesView, @NonNull RecyclerView favouritesRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyFavouritesView = emptyFavouritesView;
    this.favouritesRecyclerView = favouritesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then calling addView, gives the root the parent's layout
    // params while adding it only when asked. A true attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavouritesBinding bind(@NonNull View rootView) {
    // Children are checked in the order appBar, emptyFavouritesView, favouritesRecyclerView. The
    // first missing one breaks out of the block with its id still held here.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // AppBarBinding.bind binds the include's toolbar and throws if the toolbar is absent.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.emptyFavouritesView;
      TextView emptyFavouritesView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavouritesView == null) {
        break missingId;
      }

      id = R.id.favouritesRecyclerView;
      RecyclerView favouritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favouritesRecyclerView == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of activity_favourites, otherwise the cast throws.
      return new ActivityFavouritesBinding((LinearLayout) rootView, binding_appBar,
          emptyFavouritesView, favouritesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
