/*
 * Binds the hymn_item layout, a ConstraintLayout root with an ImageView and three TextViews, to
 * typed final fields. inflate creates the layout, and bind fills the fields by looking up ivAudio,
 * tvReference, tvTime and tvTitle in that order. The first one not found ends the lookup and is
 * reported by resource name in a NullPointerException, so a returned binding has all four views.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

public final class HymnItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final TextView tvReference;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  public HymnItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAudio,
      @NonNull TextView tvReference, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvReference = tvReference;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HymnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HymnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the ConstraintLayout root even when
    // attachToParent is true. The root is then added to parent by hand, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.hymn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HymnItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.tvReference;
      TextView tvReference = ViewBindings.findChildViewById(rootView, id);
      if (tvReference == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. rootView must be a ConstraintLayout, or the
      // cast throws.
      return new HymnItemBinding((ConstraintLayout) rootView, ivAudio, tvReference, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name, for example ending in
    // id/tvTime when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
