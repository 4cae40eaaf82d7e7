/*
 * Ties the views of the activity_donation layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and wraps the included app bar in its
 * own AppBarBinding. The constructor sets each field once, and getRoot returns the LinearLayout
 * root. If any required child is missing, bind throws a NullPointerException that names that
 * child's id.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

/**
 * Binding for activity_donation with a LinearLayout root. appBar is the included app_bar layout,
 * bound with AppBarBinding; fragmentContainer holds the donation fragments.
 */
public final class ActivityDonationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ContentLoadingProgressBar donationProgressBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityDonationBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ContentLoadingProgressBar donationProgressBar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.donationProgressBar = donationProgressBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDonationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root takes its layout params from it. Attaching is left
    // false here and done by addView below, so the root is added at most once. With attachToParent
    // true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDonationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found, and the
    // message below names that view.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar is bound in turn, and AppBarBinding.bind throws if its toolbar is
      // missing.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.donationProgressBar;
      ContentLoadingProgressBar donationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (donationProgressBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast needs rootView to be this layout's LinearLayout root. Any other view type fails
      // here with a ClassCastException.
      return new ActivityDonationBinding((LinearLayout) rootView, binding_appBar,
          donationProgressBar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
