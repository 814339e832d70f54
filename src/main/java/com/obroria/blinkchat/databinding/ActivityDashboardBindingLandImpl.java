/*
 * Landscape variant of the dashboard binding. It adds nothing of its own, so all view mapping,
 * dirty-flag tracking and text updates come from ActivityDashboardBindingImpl through the
 * constructor it forwards to.
 */
package com.obroria.blinkchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for layout-land/activity_dashboard. That form holds the same views, ids and binding tags
 * as the portrait one, so it binds them the same way.
 */
public class ActivityDashboardBindingLandImpl extends ActivityDashboardBindingImpl {

    public ActivityDashboardBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
