/*
 * Binds the new_layout_billing layout: alternate billing, intro description and title texts, and
 * the skuRoot container. inflate builds the view tree and bind resolves the four required children
 * in a fixed order, stopping at the first one that is missing. getRoot returns the LinearLayout
 * root.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;

public final class NewLayoutBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView alternateBilling;

  @NonNull
  public final AppCompatTextView introDescription;

  @NonNull
  public final AppCompatTextView introTitle;

  @NonNull
  public final LinearLayout skuRoot;

  private NewLayoutBillingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView alternateBilling, @NonNull AppCompatTextView introDescription,
      @NonNull AppCompatTextView introTitle, @NonNull LinearLayout skuRoot) {
    this.rootView = rootView;
    this.alternateBilling = alternateBilling;
    this.introDescription = introDescription;
    this.introTitle = introTitle;
    this.skuRoot = skuRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLayoutBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLayoutBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.new_layout_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLayoutBillingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order alternateBilling, intro_description, intro_title, skuRoot, and
    // id is updated before each one. Example: if intro_title is absent, the block is left with id
    // equal to R.id.intro_title and skuRoot is never looked up.
    missingId: {
      id = R.id.alternateBilling;
      AppCompatTextView alternateBilling = ViewBindings.findChildViewById(rootView, id);
      if (alternateBilling == null) {
        break missingId;
      }

      id = R.id.intro_description;
      AppCompatTextView introDescription = ViewBindings.findChildViewById(rootView, id);
      if (introDescription == null) {
        break missingId;
      }

      id = R.id.intro_title;
      AppCompatTextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.skuRoot;
      LinearLayout skuRoot = ViewBindings.findChildViewById(rootView, id);
      if (skuRoot == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the root view to be a
      // LinearLayout.
      return new NewLayoutBillingBinding((LinearLayout) rootView, alternateBilling,
          introDescription, introTitle, skuRoot);
    }
    // The exception message is the fixed prefix followed by the resource name of the first missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
