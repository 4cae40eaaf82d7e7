/*
 * Binds the purchase_item layout to typed fields: two text views and a purchase_again button under
 * a ConstraintLayout root. Both inflate overloads turn the layout into views and pass the root to
 * bind. bind resolves each child by id and builds the binding only when all three are found.
 * Callers reach the row through getRoot and fill it through the public fields.
 */
package xyz.zaldanix.praiseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.zaldanix.praiseapp.R;

public final class PurchaseItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView optionDetail;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final Button purchaseAgain;

  public PurchaseItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView optionDetail,
      @NonNull TextView optionText, @NonNull Button purchaseAgain) {
    this.rootView = rootView;
    this.optionDetail = optionDetail;
    this.optionText = optionText;
    this.purchaseAgain = purchaseAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params at this point; it is not attached during
    // inflation. The explicit addView below does the attaching when asked. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups run in a fixed order (option_detail, option_text, purchase_again). The first null
    // breaks out of the block with id still pointing at the failed lookup, so the error message
    // names exactly that view.
    missingId: {
      id = R.id.option_detail;
      TextView optionDetail = ViewBindings.findChildViewById(rootView, id);
      if (optionDetail == null) {
        break missingId;
      }

      id = R.id.option_text;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.purchase_again;
      Button purchaseAgain = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAgain == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; if the layout's top element is any other type, this
      // cast fails with ClassCastException.
      return new PurchaseItemBinding((ConstraintLayout) rootView, optionDetail, optionText,
          purchaseAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failed id into its resource name for the message; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
