/*
 * Binds the scene_joined_share_leave layout, a CardView holding two text views, ShareDetails and
 * leaveChannel. inflate creates the card and calls bind, which looks up both by id, ShareDetails
 * first, and returns a holder with the card as its root. A missing view ends in a
 * NullPointerException naming its id. SceneRoomJoinedBindingImpl also calls bind directly on a
 * card that is already inflated.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obroria.blinkchat.R;
import com.google.android.material.textview.MaterialTextView;

public final class SceneJoinedShareLeaveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Named with a capital S to match its id, R.id.ShareDetails.
   */
  @NonNull
  public final MaterialTextView ShareDetails;

  @NonNull
  public final MaterialTextView leaveChannel;

  private SceneJoinedShareLeaveBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView ShareDetails, @NonNull MaterialTextView leaveChannel) {
    this.rootView = rootView;
    this.ShareDetails = ShareDetails;
    this.leaveChannel = leaveChannel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneJoinedShareLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneJoinedShareLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the CardView itself. If attachToParent is true, the next
    // step adds the card and requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_joined_share_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneJoinedShareLeaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ShareDetails;
      MaterialTextView ShareDetails = ViewBindings.findChildViewById(rootView, id);
      if (ShareDetails == null) {
        break missingId;
      }

      id = R.id.leaveChannel;
      MaterialTextView leaveChannel = ViewBindings.findChildViewById(rootView, id);
      if (leaveChannel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView.
      return new SceneJoinedShareLeaveBinding((CardView) rootView, ShareDetails, leaveChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
