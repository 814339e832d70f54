/*
 * Binds the new_perms_activity1 layout's views to typed fields. An inflate overload inflates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind can also be called on
 * a view that already holds this layout; it looks up seven child views by id and wraps them, with
 * the root, in a holder whose fields never change. A missing child stops construction with a
 * NullPointerException naming the first absent id, so no holder is built with a null field.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class NewPermsActivity1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchMaterial enableNotification;

  @NonNull
  public final SwitchMaterial enableOverlay;

  @NonNull
  public final SwitchMaterial enablePhoneState;

  @NonNull
  public final SwitchMaterial enableRecordAudio;

  @NonNull
  public final AppCompatTextView introHeader;

  @NonNull
  public final LinearLayoutCompat permissionsList;

  @NonNull
  public final MaterialButton proceedToChat;

  private NewPermsActivity1Binding(@NonNull ScrollView rootView,
      @NonNull SwitchMaterial enableNotification, @NonNull SwitchMaterial enableOverlay,
      @NonNull SwitchMaterial enablePhoneState, @NonNull SwitchMaterial enableRecordAudio,
      @NonNull AppCompatTextView introHeader, @NonNull LinearLayoutCompat permissionsList,
      @NonNull MaterialButton proceedToChat) {
    this.rootView = rootView;
    this.enableNotification = enableNotification;
    this.enableOverlay = enableOverlay;
    this.enablePhoneState = enablePhoneState;
    this.enableRecordAudio = enableRecordAudio;
    this.introHeader = introHeader;
    this.permissionsList = permissionsList;
    this.proceedToChat = proceedToChat;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPermsActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPermsActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // instead of the layout's own root, and bind would then search and cast the wrong view.
    // Passing parent still lets the root get layout params suited to that parent.
    View root = inflater.inflate(R.layout.new_perms_activity1, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is this layout's ScrollView root. Any other view type fails the cast on
   * the return line with a ClassCastException, and only after all seven lookups have succeeded.
   */
  @NonNull
  public static NewPermsActivity1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and break out at the first miss, so only one id is ever
    // reported: if enableOverlay and proceedToChat are both absent, the message names
    // enableOverlay. The return inside the block is reached only when all seven were found.
    missingId: {
      id = R.id.enableNotification;
      SwitchMaterial enableNotification = ViewBindings.findChildViewById(rootView, id);
      if (enableNotification == null) {
        break missingId;
      }

      id = R.id.enableOverlay;
      SwitchMaterial enableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (enableOverlay == null) {
        break missingId;
      }

      id = R.id.enablePhoneState;
      SwitchMaterial enablePhoneState = ViewBindings.findChildViewById(rootView, id);
      if (enablePhoneState == null) {
        break missingId;
      }

      id = R.id.enableRecordAudio;
      SwitchMaterial enableRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (enableRecordAudio == null) {
        break missingId;
      }

      id = R.id.intro_header;
      AppCompatTextView introHeader = ViewBindings.findChildViewById(rootView, id);
      if (introHeader == null) {
        break missingId;
      }

      id = R.id.permissionsList;
      LinearLayoutCompat permissionsList = ViewBindings.findChildViewById(rootView, id);
      if (permissionsList == null) {
        break missingId;
      }

      id = R.id.proceedToChat;
      MaterialButton proceedToChat = ViewBindings.findChildViewById(rootView, id);
      if (proceedToChat == null) {
        break missingId;
      }

      return new NewPermsActivity1Binding((ScrollView) rootView, enableNotification,
          enableOverlay, enablePhoneState, enableRecordAudio, introHeader, permissionsList,
          proceedToChat);
    }
    // Turns the id into its resource name, e.g. com.obroria.blinkchat:id/enableOverlay, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
