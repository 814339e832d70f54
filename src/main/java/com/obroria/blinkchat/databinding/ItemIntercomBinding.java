/*
 * Holds the joinedUser text view of the item_intercom layout and the UserInfo variable it shows.
 * Every static inflate and bind method ends in the data binding library, which builds the binding
 * for R.layout.item_intercom. Callers then set a UserInfo through setUserInfo, which
 * ItemIntercomBindingImpl implements by recording the value and scheduling a rebind.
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

import com.obroria.blinkchat.R;
import com.google.android.material.textview.MaterialTextView;

import io.agora.rtc2.UserInfo;

public abstract class ItemIntercomBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView joinedUser;
    /**
     * Written only by setUserInfo; it stays null until a caller sets a value, and getUserInfo
     * returns it as is.
     */
    @Bindable
    protected UserInfo mUserInfo;

    /**
     * joinedUser is stored once in a final field. _localFieldCount reserves observable slots, and
     * the subclass passes zero.
     */
    protected ItemIntercomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialTextView joinedUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.joinedUser = joinedUser;
    }

    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates R.layout.item_intercom and casts the resulting binding. When attachToParent is
        // true, parent must be non-null.
        return ViewDataBinding.<ItemIntercomBinding>inflateInternal(inflater, R.layout.item_intercom, parent, attachToParent, component);
    }

    @NonNull
    public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the caller must attach getRoot() to a view hierarchy itself.
        return ViewDataBinding.<ItemIntercomBinding>inflateInternal(inflater, R.layout.item_intercom, null, false, component);
    }

    public static ItemIntercomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemIntercomBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated item_intercom layout for the cast to this type
        // to hold.
        return (ItemIntercomBinding)bind(component, view, R.layout.item_intercom);
    }
}
