/*
 * Binds the layout_premium layout, whose root LinearLayout is itself the sceneRoot. bind needs no
 * child lookup, so it only checks for null and casts.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obroria.blinkchat.R;

public final class LayoutPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sceneRoot;

  private LayoutPremiumBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sceneRoot) {
    this.rootView = rootView;
    this.sceneRoot = sceneRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message "rootView" rather than failing
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sceneRoot is the root itself, so getRoot() and sceneRoot refer to the same view.
    LinearLayout sceneRoot = (LinearLayout) rootView;

    // The cast requires the root view to be a LinearLayout.
    return new LayoutPremiumBinding((LinearLayout) rootView, sceneRoot);
  }
}
