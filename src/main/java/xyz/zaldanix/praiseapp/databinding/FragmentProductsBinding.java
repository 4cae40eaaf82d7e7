/*
 * Binds the fragment_products layout, a FrameLayout root with a TextView and a RecyclerView, to
 * typed final fields. Both inflate overloads inflate the layout unattached and pass the root to
 * bind. bind finds the two children by id and builds the binding, or throws a NullPointerException
 * naming the first id it could not find.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

public final class FragmentProductsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emptyProductsView;

  @NonNull
  public final RecyclerView productRecyclerView;

  public FragmentProductsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyProductsView, @NonNull RecyclerView productRecyclerView) {
    this.rootView = rootView;
    this.emptyProductsView = emptyProductsView;
    this.productRecyclerView = productRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root while
    // still letting parent create its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductsBinding bind(@NonNull View rootView) {
    int id;
    // emptyProductsView is checked before productRecyclerView, so when both are missing the error
    // names emptyProductsView.
    missingId: {
      id = R.id.emptyProductsView;
      TextView emptyProductsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyProductsView == null) {
        break missingId;
      }

      id = R.id.productRecyclerView;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      // rootView must be the FrameLayout root of this layout, or the cast throws.
      return new FragmentProductsBinding((FrameLayout) rootView, emptyProductsView,
          productRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
