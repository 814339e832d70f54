/*
 * Declares the data-binding holder for scene_room_joined: a RecyclerView, a count text view, the
 * binding of an included layout, and a bindable IntercomEngine variable.
 * SceneRoomJoinedBindingImpl implements setIntercomEngine and turns the engine's member list into
 * the usersCount text. Every inflate and bind overload routes to ViewDataBinding with
 * R.layout.scene_room_joined, and those without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.obroria.blinkchat.databinding;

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

public abstract class SceneRoomJoinedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelMemebersListView;

  /**
   * Binding of the included scene_room_joined_final layout, built together with this one. The
   * subclass passes a lifecycle owner set here on to it.
   */
  @NonNull
  public final SceneRoomJoinedFinalBinding scheneRoomJoinedFinal;

  @NonNull
  public final MaterialTextView usersCount;

  /**
   * Written by setIntercomEngine in the subclass and read back by getIntercomEngine and by
   * executeBindings.
   */
  @Bindable
  protected IntercomEngine mIntercomEngine;

  protected SceneRoomJoinedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelMemebersListView, SceneRoomJoinedFinalBinding scheneRoomJoinedFinal,
      MaterialTextView usersCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelMemebersListView = channelMemebersListView;
    this.scheneRoomJoinedFinal = scheneRoomJoinedFinal;
    this.usersCount = usersCount;
  }

  /**
   * Implementations must store the engine in mIntercomEngine, because getIntercomEngine reads that
   * field.
   */
  public abstract void setIntercomEngine(@Nullable IntercomEngine intercomEngine);

  @Nullable
  public IntercomEngine getIntercomEngine() {
    return mIntercomEngine;
  }

  @NonNull
  public static SceneRoomJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  @NonNull
  public static SceneRoomJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds.
    return ViewDataBinding.<SceneRoomJoinedBinding>inflateInternal(inflater, R.layout.scene_room_joined, root, attachToRoot, component);
  }

  @NonNull
  public static SceneRoomJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  @NonNull
  public static SceneRoomJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneRoomJoinedBinding>inflateInternal(inflater, R.layout.scene_room_joined, null, false, component);
  }

  public static SceneRoomJoinedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  public static SceneRoomJoinedBinding bind(@NonNull View view, @Nullable Object component) {
    return (SceneRoomJoinedBinding)bind(component, view, R.layout.scene_room_joined);
  }
}
