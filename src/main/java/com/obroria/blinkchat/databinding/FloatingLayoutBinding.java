/*
 * Binds the floating_layout layout. inflate builds the view tree, and bind looks up the required
 * beacon_animation image child, throwing if it is absent. getRoot returns the LinearLayout root.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;

public final class FloatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView beaconAnimation;

  private FloatingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView beaconAnimation) {
    this.rootView = rootView;
    this.beaconAnimation = beaconAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.floating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means the lookup failed. id still holds the failed id, which is
    // then named in the exception.
    missingId: {
      id = R.id.beacon_animation;
      AppCompatImageView beaconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (beaconAnimation == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new FloatingLayoutBinding((LinearLayout) rootView, beaconAnimation);
    }
    // getResourceName converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
