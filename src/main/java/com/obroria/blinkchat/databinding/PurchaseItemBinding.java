/*
 * Binds the purchase_item layout, whose LinearLayout root holds a title, a description and a price
 * shown on a MaterialButton. inflate produces the view and passes it to bind, which fetches the
 * three children by id in the order description, price, title and builds the holder. The first id
 * missing in that order ends the lookup with a NullPointerException carrying its resource name.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PurchaseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView purchaseDescription;

  /**
   * Typed as MaterialButton rather than a text view, so the price text is set on a button.
   */
  @NonNull
  public final MaterialButton purchasePrice;

  @NonNull
  public final MaterialTextView purchaseTitle;

  private PurchaseItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView purchaseDescription, @NonNull MaterialButton purchasePrice,
      @NonNull MaterialTextView purchaseTitle) {
    this.rootView = rootView;
    this.purchaseDescription = purchaseDescription;
    this.purchasePrice = purchasePrice;
    this.purchaseTitle = purchaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item's LinearLayout, which bind
    // then casts. If attachToParent is true and parent is null, the next step throws.
    View root = inflater.inflate(R.layout.purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The code after this block runs only when a break leaves it, meaning a view is missing; a
    // successful bind always returns from inside.
    missingId: {
      id = R.id.purchaseDescription;
      MaterialTextView purchaseDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescription == null) {
        break missingId;
      }

      id = R.id.purchasePrice;
      MaterialButton purchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      id = R.id.purchaseTitle;
      MaterialTextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new PurchaseItemBinding((LinearLayout) rootView, purchaseDescription, purchasePrice,
          purchaseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
