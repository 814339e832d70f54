/*
 * Abstract data-binding class for the dashboard layout. It holds final references to the layout's
 * views, keeps the bound IntercomEngine, and offers static factories. Every inflate variant ends
 * in ViewDataBinding.inflateInternal with R.layout.activity_dashboard, while bind wraps a view
 * that is already inflated. The library picks the concrete subclass, which implements
 * setIntercomEngine and writes the text fields. Callers inflate or bind once, then set the engine
 * so that the text fields follow it.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obroria.blinkchat.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import models.IntercomEngine;

/**
 * Binding for activity_dashboard, in its "layout" and "layout-land" forms. The engine's channel
 * name and nick name fill channelnameTxt and nickNameInputText.
 */
public abstract class ActivityDashboardBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton background;

  @NonNull
  public final LottieAnimationView beaconAnimation;

  @NonNull
  public final FrameLayout beaconLayout;

  @NonNull
  public final TextInputEditText channelnameTxt;

  @NonNull
  public final MaterialButton leaveChannel;

  @NonNull
  public final FloatingActionButton mWatchTutorial;

  @NonNull
  public final AppCompatImageView microphone;

  @NonNull
  public final MaterialButton muteAll;

  @NonNull
  public final MaterialTextView networktxt;

  @NonNull
  public final TextInputEditText nickNameInputText;

  @NonNull
  public final MaterialTextView notifcations;

  /**
   * This is set only through the subclass's setIntercomEngine, which also subscribes to the
   * engine's change events and schedules a rebind. Assigning the field directly would not refresh
   * the views.
   */
  @Bindable
  protected IntercomEngine mIntercomEngine;

  /**
   * _localFieldCount is the number of observable objects the subclass watches. The view arguments
   * arrive already located by the subclass's view mapping, so nothing is inflated here.
   */
  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, MaterialButton background, LottieAnimationView beaconAnimation,
      FrameLayout beaconLayout, TextInputEditText channelnameTxt, MaterialButton leaveChannel,
      FloatingActionButton mWatchTutorial, AppCompatImageView microphone, MaterialButton muteAll,
      MaterialTextView networktxt, TextInputEditText nickNameInputText,
      MaterialTextView notifcations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.background = background;
    this.beaconAnimation = beaconAnimation;
    this.beaconLayout = beaconLayout;
    this.channelnameTxt = channelnameTxt;
    this.leaveChannel = leaveChannel;
    this.mWatchTutorial = mWatchTutorial;
    this.microphone = microphone;
    this.muteAll = muteAll;
    this.networktxt = networktxt;
    this.nickNameInputText = nickNameInputText;
    this.notifcations = notifcations;
  }

  /**
   * The generated subclass implements this. There it registers for the engine's property changes,
   * marks both text fields stale and requests a rebind.
   */
  public abstract void setIntercomEngine(@Nullable IntercomEngine intercomEngine);

  @Nullable
  public IntercomEngine getIntercomEngine() {
    // This is null until setIntercomEngine is called, and null again after it is passed null.
    return mIntercomEngine;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate: root supplies layout params, and
    // the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, null, false, component);
  }

  public static ActivityDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_dashboard. The layout id tells the library which
    // binding family to build for it.
    return (ActivityDashboardBinding)bind(component, view, R.layout.activity_dashboard);
  }
}
