/*
 * Wraps the purchase_bottom_sheet layout. inflate inflates it and optionally adds it to a parent,
 * then bind finds the child with id root and pairs it with the top LinearLayout; if that child is
 * absent, bind throws a NullPointerException naming the id.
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

public final class PurchaseBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the view bind finds under the id root, while getRoot returns rootView instead.
   */
  @NonNull
  public final LinearLayout root;

  private PurchaseBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout's own LinearLayout. If attachToParent is
    // true, the next step needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBottomSheetBinding bind(@NonNull View rootView) {
    LinearLayout root = ViewBindings.findChildViewById(rootView, R.id.root);
    if (root == null) {
      String missingId = rootView.getResources().getResourceName(R.id.root);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a LinearLayout.
    return new PurchaseBottomSheetBinding((LinearLayout) rootView, root);
  }
}
