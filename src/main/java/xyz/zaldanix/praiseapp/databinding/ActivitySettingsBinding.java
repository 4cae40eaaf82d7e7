/*
 * Binds the activity_settings layout: the included app bar, wrapped by AppBarBinding, and the
 * container view that holds the settings fragment. inflate expands the layout and passes the root
 * to bind. bind resolves both children in order and throws a NullPointerException naming whichever
 * id is missing. getRoot returns the LinearLayout root.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

/**
 * Binding for activity_settings with a LinearLayout root. appBar is the included app_bar layout,
 * bound with AppBarBinding; settingsFragment holds the SettingsFragment.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FragmentContainerView settingsFragment;

  public ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull FragmentContainerView settingsFragment) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.settingsFragment = settingsFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. The root is added to it separately, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so the exception after the block names the child
    // that caused the break.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar binding is built before settingsFragment is looked up, so a missing toolbar
      // throws from AppBarBinding.bind before that check runs.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.settingsFragment;
      FragmentContainerView settingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      // rootView must be activity_settings' LinearLayout root, or this cast throws.
      return new ActivitySettingsBinding((LinearLayout) rootView, binding_appBar, settingsFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
