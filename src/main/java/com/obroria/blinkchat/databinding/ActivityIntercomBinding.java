/*
 * Holds typed references to the views of the activity_intercom layout and the IntercomEngine
 * variable that drives them. Every static inflate and bind method ends in the data binding
 * library, which builds the binding for R.layout.activity_intercom; the result is returned as this
 * type. Callers then hand an engine to setIntercomEngine, whose implementation in
 * ActivityIntercomBindingImpl records it and schedules a rebind. The two included scenes are
 * exposed as their own bindings, so their views are reached through joinChannel and leaveChannel.
 */
package com.obroria.blinkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import models.IntercomEngine;

/**
 * ActivityIntercomBindingImpl supplies the dirty tracking and the rule that turns the engine state
 * into view visibility; this type only stores the views and the variable.
 */
public abstract class ActivityIntercomBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final SceneJoinRoomBinding joinChannel;
    @NonNull
    public final SceneRoomJoinedLatestBinding leaveChannel;
    @NonNull
    public final FloatingActionButton mWatchTutorial;
    @NonNull
    public final MaterialButton proceedToChat;
    @NonNull
    public final LinearLayout sceneRoot;
    @NonNull
    public final NestedScrollView scrlview;
    /**
     * Written only by setIntercomEngine; it stays null until a caller sets an engine, and
     * getIntercomEngine returns it as is.
     */
    @Bindable
    protected IntercomEngine mIntercomEngine;

    /**
     * Each view argument is stored once in a final field. _localFieldCount tells the base class
     * how many observable slots to reserve; the subclass passes three.
     */
    protected ActivityIntercomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView adView, SceneJoinRoomBinding joinChannel, SceneRoomJoinedLatestBinding leaveChannel,
        FloatingActionButton mWatchTutorial, MaterialButton proceedToChat, LinearLayout sceneRoot,
        NestedScrollView scrlview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.joinChannel = joinChannel;
        this.leaveChannel = leaveChannel;
        this.mWatchTutorial = mWatchTutorial;
        this.proceedToChat = proceedToChat;
        this.sceneRoot = sceneRoot;
        this.scrlview = scrlview;
    }

    public abstract void setIntercomEngine(@Nullable IntercomEngine intercomEngine);

    @Nullable
    public IntercomEngine getIntercomEngine() {
        return mIntercomEngine;
    }

    @NonNull
    public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates R.layout.activity_intercom and casts the resulting binding. When attachToParent
        // is true, parent must be non-null.
        return ViewDataBinding.<ActivityIntercomBinding>inflateInternal(inflater, R.layout.activity_intercom, parent, attachToParent, component);
    }

    @NonNull
    public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the root is not attached and the caller must add getRoot() to a
        // view hierarchy itself.
        return ViewDataBinding.<ActivityIntercomBinding>inflateInternal(inflater, R.layout.activity_intercom, null, false, component);
    }

    public static ActivityIntercomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIntercomBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_intercom layout, because the cast
        // assumes the binding found for that layout id is this type.
        return (ActivityIntercomBinding)bind(component, view, R.layout.activity_intercom);
    }
}
