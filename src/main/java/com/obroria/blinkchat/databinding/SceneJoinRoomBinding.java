/*
 * Declares the data-binding holder for the scene_join_room layout: seven final view fields set by
 * the protected constructor, plus static factories. Each inflate overload passes the layout id to
 * ViewDataBinding.inflateInternal, and each bind overload passes it to ViewDataBinding.bind. The
 * data binding library then inflates or maps the views and builds a concrete subclass, such as
 * SceneJoinRoomBindingImpl, which fills these fields. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class SceneJoinRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText channelName;

  @NonNull
  public final MaterialButton joinChannel;

  @NonNull
  public final TextInputEditText nickName;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final MaterialTextView watchTutorialTextView;

  /**
   * _localFieldCount is how many observed fields the subclass tracks; SceneJoinRoomBindingImpl
   * passes 0.
   */
  protected SceneJoinRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText channelName, MaterialButton joinChannel, TextInputEditText nickName,
      ProgressBar progressBarLoading, TextInputLayout textInputEmail,
      TextInputLayout textInputPassword, MaterialTextView watchTutorialTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelName = channelName;
    this.joinChannel = joinChannel;
    this.nickName = nickName;
    this.progressBarLoading = progressBarLoading;
    this.textInputEmail = textInputEmail;
    this.textInputPassword = textInputPassword;
    this.watchTutorialTextView = watchTutorialTextView;
  }

  @NonNull
  public static SceneJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot goes directly to the library's inflate, with no separate addView step as in the
    // view-binding classes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  @NonNull
  public static SceneJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SceneJoinRoomBinding>inflateInternal(inflater, R.layout.scene_join_room, root, attachToRoot, component);
  }

  @NonNull
  public static SceneJoinRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  @NonNull
  public static SceneJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and gets no parent layout
    // params.
    return ViewDataBinding.<SceneJoinRoomBinding>inflateInternal(inflater, R.layout.scene_join_room, null, false, component);
  }

  public static SceneJoinRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  public static SceneJoinRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, and its result is cast to this
    // abstract type.
    return (SceneJoinRoomBinding)bind(component, view, R.layout.scene_join_room);
  }
}
