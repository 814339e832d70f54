/*
 * Concrete binding for scene_room_joined_final that copies the IntercomEngine's channel name and
 * nickname into two text fields. setIntercomEngine registers the engine as observed local field 0
 * and raises a dirty bit. Later property changes on the engine arrive through onFieldChange and
 * onChangeIntercomEngine, which raise finer bits. executeBindings takes and clears the bits under
 * the lock, calls only the getters the bits ask for, and pushes the resulting strings into
 * channelnameTxt and nickNameInputText. mDirtyFlags carries state between these steps and is
 * guarded by synchronized(this).
 */
package com.obroria.blinkchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;

import models.IntercomEngine;

public class SceneRoomJoinedFinalBindingImpl extends SceneRoomJoinedFinalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 3 to 7. Slot 0 (root) and slots
        // 1 and 2 (the two bound text fields) are located by mapBindings. The layout and the casts
        // in the private constructor rely on these indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.channelName, 3);
        sViewsWithIds.put(R.id.textInputPassword, 4);
        sViewsWithIds.put(R.id.upgradeLyt, 5);
        sViewsWithIds.put(R.id.remainingMinutes, 6);
        sViewsWithIds.put(R.id.upgrade, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public SceneRoomJoinedFinalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each indexed view from 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SceneRoomJoinedFinalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local fields: only the engine, at id 0. Each bindings
        // index must match its slot above, or the cast fails.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.channelnameTxt.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nickNameInputText.setTag(null);
        setRootTag(root);
        // Starts every binding dirty, so the first pass sets both fields even if no engine has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which both masks 0xb and 0xd include, so a full invalidation
                // refreshes both texts. Assigning instead of OR-ing drops finer bits, which this
                // bit already covers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is ignored, and false tells the caller it was not consumed.
        if (BR.intercomEngine == variableId) {
            setIntercomEngine((IntercomEngine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIntercomEngine(@Nullable IntercomEngine IntercomEngine) {
        // Moves the observer from the previous engine to the new one, or drops it when null, so
        // that later notices come only from the current engine.
        updateRegistration(0, IntercomEngine);
        this.mIntercomEngine = IntercomEngine;
        synchronized(this) {
            // Flag 0 is in both masks 0xb and 0xd, so replacing the engine refreshes both fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.intercomEngine);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIntercomEngine((IntercomEngine) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntercomEngine(IntercomEngine IntercomEngine, int fieldId) {
        // BR._all means every property changed, so the engine flag is raised and both texts
        // refresh. mChannelName and mNickname refresh only their own text. Other ids return false
        // and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.mChannelName) {
            synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null engine both strings stay null, and the fields are then given null text.
        java.lang.String intercomEngineChannelName = null;
        java.lang.String intercomEngineNickname = null;
        models.IntercomEngine intercomEngine = mIntercomEngine;

        // 0xf is the union of all four flags, so this test skips the reads only when nothing is
        // dirty.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xb = 0x1 | 0x2 | 0x8, meaning engine replaced, channel name changed, or full
                // invalidation. Example: a nickname-only change sets 0x4; 0x4 & 0xb is 0, so the
                // channel name getter is not called.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (intercomEngine != null) {
                        // read intercomEngine.channelName
                        intercomEngineChannelName = intercomEngine.getmChannelName();
                    }
                }
                // 0xd = 0x1 | 0x4 | 0x8, the nickname counterpart of the mask above.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (intercomEngine != null) {
                        // read intercomEngine.nickname
                        intercomEngineNickname = intercomEngine.getmNickname();
                    }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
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
