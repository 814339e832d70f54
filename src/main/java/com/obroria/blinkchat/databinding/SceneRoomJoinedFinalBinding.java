/*
 * Holds typed references to the views of the scene_room_joined_final layout and one bindable
 * IntercomEngine. Its static inflate and bind overloads build a binding for that layout or attach
 * one to an existing view. Each overload without a component argument passes DataBindingUtil's
 * default component to its component-taking twin, and those twins call into ViewDataBinding with
 * this layout's id. SceneRoomJoinedFinalBindingImpl implements setIntercomEngine: it stores the
 * engine in mIntercomEngine and schedules a rebind of the two text fields.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import models.IntercomEngine;

public abstract class SceneRoomJoinedFinalBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout channelName;

  @NonNull
  public final TextInputEditText channelnameTxt;

  @NonNull
  public final TextInputEditText nickNameInputText;

  @NonNull
  public final MaterialTextView remainingMinutes;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final MaterialButton upgrade;

  @NonNull
  public final LinearLayout upgradeLyt;

  /**
   * In the shown subclass only setIntercomEngine writes this, so getIntercomEngine returns null
   * until that setter has run.
   */
  @Bindable
  protected IntercomEngine mIntercomEngine;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding may register.
   * The views are stored as passed, so the caller must supply views already found in the inflated
   * layout.
   */
  protected SceneRoomJoinedFinalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout channelName, TextInputEditText channelnameTxt,
      TextInputEditText nickNameInputText, MaterialTextView remainingMinutes,
      TextInputLayout textInputPassword, MaterialButton upgrade, LinearLayout upgradeLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelName = channelName;
    this.channelnameTxt = channelnameTxt;
    this.nickNameInputText = nickNameInputText;
    this.remainingMinutes = remainingMinutes;
    this.textInputPassword = textInputPassword;
    this.upgrade = upgrade;
    this.upgradeLyt = upgradeLyt;
  }

  public abstract void setIntercomEngine(@Nullable IntercomEngine intercomEngine);

  @Nullable
  public IntercomEngine getIntercomEngine() {
    return mIntercomEngine;
  }

  /**
   * With a parent, layout params can come from root, and attachToRoot decides whether the new view
   * is added to it.
   */
  @NonNull
  public static SceneRoomJoinedFinalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneRoomJoinedFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SceneRoomJoinedFinalBinding>inflateInternal(inflater, R.layout.scene_room_joined_final, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so the root view is not attached and no container layout params
   * apply.
   */
  @NonNull
  public static SceneRoomJoinedFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneRoomJoinedFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneRoomJoinedFinalBinding>inflateInternal(inflater, R.layout.scene_room_joined_final, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one. The cast in the
   * two-argument overload expects the view to come from scene_room_joined_final.
   */
  public static SceneRoomJoinedFinalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneRoomJoinedFinalBinding bind(@NonNull View view, @Nullable Object component) {
    return (SceneRoomJoinedFinalBinding)bind(component, view, R.layout.scene_room_joined_final);
  }
}
