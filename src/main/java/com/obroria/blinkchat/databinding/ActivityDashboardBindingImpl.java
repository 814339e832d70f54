/*
 * Concrete dashboard binding that copies the engine's channel name and nick name into the two text
 * fields. Pending changes are kept as bits in mDirtyFlags. setIntercomEngine and the engine's
 * property events set these bits, requestRebind schedules a pass, and executeBindings clears the
 * bits and rewrites only the fields whose bits were set. The constructor maps the layout's views
 * into a 13-slot array, hands them to the abstract parent, and starts with everything dirty so the
 * first pass fills both fields.
 */
package com.obroria.blinkchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;

import models.IntercomEngine;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings builds no nested bindings.
        sIncludes = null;
        // Slots 0–2 are the root frame and the two text fields that carry binding tags. Slots 3–12
        // are views found by id only.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.beacon_animation, 5);
        sViewsWithIds.put(R.id.beaconLayout, 6);
        sViewsWithIds.put(R.id.leaveChannel, 7);
        sViewsWithIds.put(R.id.mWatchTutorial, 8);
        sViewsWithIds.put(R.id.microphone, 9);
        sViewsWithIds.put(R.id.muteAll, 10);
        sViewsWithIds.put(R.id.networktxt, 11);
        sViewsWithIds.put(R.id.notifcations, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Scans the root's hierarchy into 13 slots. Tagged views land at their tag index, and the
     * remaining views at the index given in sViewsWithIds.
     */
    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object: local field 0 is the IntercomEngine.
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.AdView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            );
        // Binding tags are cleared once the views are mapped, which leaves the views' tags free
        // for other use.
        this.channelnameTxt.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickNameInputText.setTag(null);
        // Marks the root view as belonging to this binding, so lookups on that view can return it
        // later.
        setRootTag(root);
        // Runs a first pass so the fields are written even before an engine is set. With no
        // engine, both fields receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone is enough here. Both masks 0xb and 0xd include it (0x8 & 0xb =
                // 0x8), so both fields are rewritten on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views still show old values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused, and the false result tells the caller the value was
        // not used.
        if (BR.intercomEngine == variableId) {
            setIntercomEngine((IntercomEngine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIntercomEngine(@Nullable IntercomEngine IntercomEngine) {
        // Moves the change listener from the old engine to this one in slot 0, so the new engine's
        // property events reach onFieldChange.
        updateRegistration(0, IntercomEngine);
        this.mIntercomEngine = IntercomEngine;
        synchronized(this) {
            // Flag 0 marks both fields stale, because a different engine changes both values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.intercomEngine);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only watched object. A true result makes the library schedule a
                // rebind.
                return onChangeIntercomEngine((IntercomEngine) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntercomEngine(IntercomEngine IntercomEngine, int fieldId) {
        // BR._all means any property may have changed, so it is treated like a new engine.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.mChannelName) {
            synchronized(this) {
                    // Flag 1 affects only the channel-name field.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.mNickname) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other engine properties, such as members, minutes or muted, do not appear in this
        // layout, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives during the pass
        // then sets fresh bits and starts another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String intercomEngineChannelName = null;
        java.lang.String intercomEngineNickname = null;
        models.IntercomEngine intercomEngine = mIntercomEngine;

        // 0xf covers all four flags.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xb is flags 0, 1 and 3: a new engine, a channel-name change, or the first pass.
                // For example, a nick-name event alone (0x4) gives 0x4 & 0xb = 0, so the channel
                // field is left untouched.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (intercomEngine != null) {
                        // read intercomEngine.channelName
                        intercomEngineChannelName = intercomEngine.getmChannelName();
                    }
                }
                // 0xd is flags 0, 2 and 3, which applies the same rule to the nick name.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (intercomEngine != null) {
                        // read intercomEngine.nickname
                        intercomEngineNickname = intercomEngine.getmNickname();
                    }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With no engine the value stays null, so the field ends up with empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelnameTxt, intercomEngineChannelName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameInputText, intercomEngineNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): intercomEngine
        flag 1 (0x2L): intercomEngine.channelName
        flag 2 (0x4L): intercomEngine.nickname
        flag 3 (0x8L): null
    flag mapping end*/
}
