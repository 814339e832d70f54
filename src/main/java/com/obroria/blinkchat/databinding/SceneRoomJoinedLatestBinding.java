/*
 * Holds typed references to the scene_room_joined_latest layout: an included
 * SceneRoomJoinedFinalBinding, a SceneJoinedShareLeaveBinding, a member count text and a member
 * list. It also holds two bindable variables, an IntercomEngine and a ChannelMembersAdapter. The
 * static inflate and bind overloads mirror those of SceneRoomJoinedFinalBinding and pass the
 * default component to ViewDataBinding when none is given. SceneRoomJoinedLatestBindingImpl
 * implements the abstract setters: it installs the adapter on membersList and passes the engine
 * down to lytjoindata.
 */
package com.obroria.blinkchat.databinding;

import adapters.ChannelMembersAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obroria.blinkchat.R;
import com.google.android.material.textview.MaterialTextView;

import models.IntercomEngine;

public abstract class SceneRoomJoinedLatestBinding extends ViewDataBinding {
  /**
   * Binding of the included scene_room_joined_final layout. The subclass forwards the engine,
   * invalidation and lifecycle owner into it.
   */
  @NonNull
  public final SceneRoomJoinedFinalBinding lytjoindata;

  /**
   * The subclass builds this with SceneJoinedShareLeaveBinding.bind on the view in slot 2, or
   * passes null when that slot is empty.
   */
  @NonNull
  public final SceneJoinedShareLeaveBinding lytleaveShare;

  @NonNull
  public final MaterialTextView membersCount;

  @NonNull
  public final RecyclerView membersList;

  /**
   * The subclass hands it on to lytjoindata, which shows its channel and nick name.
   */
  @Bindable
  protected IntercomEngine mIntercomEngine;

  /**
   * Set through setMyAdapter. The next binding pass installs it on membersList.
   */
  @Bindable
  protected ChannelMembersAdapter mMyAdapter;

  protected SceneRoomJoinedLatestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SceneRoomJoinedFinalBinding lytjoindata,
      SceneJoinedShareLeaveBinding lytleaveShare, MaterialTextView membersCount,
      RecyclerView membersList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lytjoindata = lytjoindata;
    this.lytleaveShare = lytleaveShare;
    this.membersCount = membersCount;
    this.membersList = membersList;
  }

  public abstract void setIntercomEngine(@Nullable IntercomEngine intercomEngine);

  @Nullable
  public IntercomEngine getIntercomEngine() {
    return mIntercomEngine;
  }

  public abstract void setMyAdapter(@Nullable ChannelMembersAdapter myAdapter);

  @Nullable
  public ChannelMembersAdapter getMyAdapter() {
    return mMyAdapter;
  }

  /**
   * Inflating with a parent lets layout params come from root, and attachToRoot decides whether
   * the new view is added to it.
   */
  @NonNull
  public static SceneRoomJoinedLatestBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneRoomJoinedLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SceneRoomJoinedLatestBinding>inflateInternal(inflater, R.layout.scene_room_joined_latest, root, attachToRoot, component);
  }

  @NonNull
  public static SceneRoomJoinedLatestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneRoomJoinedLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneRoomJoinedLatestBinding>inflateInternal(inflater, R.layout.scene_room_joined_latest, null, false, component);
  }

  /**
   * Wraps an already inflated scene_room_joined_latest view. The cast in the two-argument overload
   * expects that layout.
   */
  public static SceneRoomJoinedLatestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneRoomJoinedLatestBinding bind(@NonNull View view, @Nullable Object component) {
    return (SceneRoomJoinedLatestBinding)bind(component, view, R.layout.scene_room_joined_latest);
  }
}
