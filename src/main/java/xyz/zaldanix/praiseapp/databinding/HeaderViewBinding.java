/*
 * Binds the header_view layout, whose root is a HeaderView, to its two TextViews. inflate builds
 * the views unattached, optionally adds them to a parent, and calls bind. bind finds
 * header_view_sub_title and header_view_title by id and builds the binding, or throws a
 * NullPointerException naming the first id not found.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;
import xyz.zaldanix.praiseapp.ui.HeaderView;

public final class HeaderViewBinding implements ViewBinding {
  @NonNull
  public final HeaderView rootView;

  @NonNull
  public final TextView headerViewSubTitle;

  @NonNull
  public final TextView headerViewTitle;

  public HeaderViewBinding(@NonNull HeaderView rootView, @NonNull TextView headerViewSubTitle,
      @NonNull TextView headerViewTitle) {
    this.rootView = rootView;
    this.headerViewSubTitle = headerViewSubTitle;
    this.headerViewTitle = headerViewTitle;
  }

  @Override
  @NonNull
  public HeaderView getRoot() {
    // Typed as HeaderView so callers can reach its methods without casting.
    return rootView;
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header_view_sub_title is checked first, so it is the one reported when both are missing.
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

      // The cast requires the inflated or given root to be a HeaderView, or it throws
      // ClassCastException.
      return new HeaderViewBinding((HeaderView) rootView, headerViewSubTitle, headerViewTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
