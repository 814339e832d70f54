/*
 * Binds one item_billing_sku card, exposing its choose-plan button and its name, description and
 * price texts. inflate builds the view tree and bind resolves the four required children in a
 * fixed order, stopping at the first one that is missing. getRoot returns the MaterialCardView
 * root.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemBillingSkuBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnChoosePlan;

  @NonNull
  public final AppCompatTextView skuDescription;

  @NonNull
  public final AppCompatTextView skuName;

  @NonNull
  public final MaterialTextView skuPrice;

  private ItemBillingSkuBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnChoosePlan, @NonNull AppCompatTextView skuDescription,
      @NonNull AppCompatTextView skuName, @NonNull MaterialTextView skuPrice) {
    this.rootView = rootView;
    this.btnChoosePlan = btnChoosePlan;
    this.skuDescription = skuDescription;
    this.skuName = skuName;
    this.skuPrice = skuPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_billing_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingSkuBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnChoosePlan, skuDescription, skuName, skuPrice, and id is
    // updated before each one. Example: if skuName is absent, the block is left with id equal to
    // R.id.skuName and the later lookup of skuPrice never happens.
    missingId: {
      id = R.id.btnChoosePlan;
      MaterialButton btnChoosePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePlan == null) {
        break missingId;
      }

      id = R.id.skuDescription;
      AppCompatTextView skuDescription = ViewBindings.findChildViewById(rootView, id);
      if (skuDescription == null) {
        break missingId;
      }

      id = R.id.skuName;
      AppCompatTextView skuName = ViewBindings.findChildViewById(rootView, id);
      if (skuName == null) {
        break missingId;
      }

      id = R.id.skuPrice;
      MaterialTextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the root view to be a
      // MaterialCardView.
      return new ItemBillingSkuBinding((MaterialCardView) rootView, btnChoosePlan, skuDescription,
          skuName, skuPrice);
    }
    // The exception message is the fixed prefix followed by the resource name of the first missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
