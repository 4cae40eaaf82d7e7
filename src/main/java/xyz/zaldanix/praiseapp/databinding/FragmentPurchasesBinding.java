/*
 * Binds the fragment_purchases layout, a LinearLayout root holding two TextViews and a
 * RecyclerView, to typed final fields. inflate creates the views and hands the root to bind. bind
 * finds each child by id in order and either returns a complete binding or throws a
 * NullPointerException with the resource name of the first child not found. No field of a returned
 * binding is null.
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

public final class FragmentPurchasesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyPurchasesView;

  @NonNull
  public final TextView gratitudeTextView;

  @NonNull
  public final RecyclerView purchaseRecyclerView;

  public FragmentPurchasesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyPurchasesView, @NonNull TextView gratitudeTextView,
      @NonNull RecyclerView purchaseRecyclerView) {
    this.rootView = rootView;
    this.emptyPurchasesView = emptyPurchasesView;
    this.gratitudeTextView = gratitudeTextView;
    this.purchaseRecyclerView = purchaseRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // LayoutParams made by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchases, parent, false);
    // Attaching is done here with addView rather than by inflate, and it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasesBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out leaves id pointing at the
    // missing view. For example, a missing gratitudeTextView gives a message ending in its name.
    missingId: {
      id = R.id.emptyPurchasesView;
      TextView emptyPurchasesView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPurchasesView == null) {
        break missingId;
      }

      id = R.id.gratitudeTextView;
      TextView gratitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratitudeTextView == null) {
        break missingId;
      }

      id = R.id.purchaseRecyclerView;
      RecyclerView purchaseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRecyclerView == null) {
        break missingId;
      }

      return new FragmentPurchasesBinding((LinearLayout) rootView, emptyPurchasesView,
          gratitudeTextView, purchaseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
