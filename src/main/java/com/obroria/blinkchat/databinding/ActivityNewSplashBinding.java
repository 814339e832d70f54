/*
 * Binds the activity_new_splash layout. inflate builds the view tree, and bind looks up the one
 * required intro_header child, throwing if it is absent. getRoot returns the RelativeLayout root.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;

public final class ActivityNewSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView introHeader;

  private ActivityNewSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView introHeader) {
    this.rootView = rootView;
    this.introHeader = introHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_new_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSplashBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means the lookup failed. id still holds the id that was being
    // looked up, which names the missing view in the exception.
    missingId: {
      id = R.id.intro_header;
      AppCompatTextView introHeader = ViewBindings.findChildViewById(rootView, id);
      if (introHeader == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout.
      return new ActivityNewSplashBinding((RelativeLayout) rootView, introHeader);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
