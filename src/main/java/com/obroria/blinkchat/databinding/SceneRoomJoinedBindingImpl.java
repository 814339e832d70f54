/*
 * Binds scene_room_joined and keeps the usersCount text in step with the IntercomEngine's member
 * list. setIntercomEngine, or a whole-object change on the engine, sets dirty bits; requestRebind
 * then schedules executeBindings, which writes the member count as text and runs the included
 * binding. Every access to mDirtyFlags in the methods happens inside synchronized(this).
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach into scheneRoomJoinedFinal.
 */
package com.obroria.blinkchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;

public class SceneRoomJoinedBindingImpl extends SceneRoomJoinedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 1, the LinearLayout, includes scene_room_joined_final, and that binding goes in
        // slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"scene_room_joined_final"},
            new int[] {4},
            new int[] { com.obroria.blinkchat.R.layout.scene_room_joined_final});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView goes into slot 5; mapBindings fills slots 0 to 4 without entries in
        // this table.
        sViewsWithIds.put(R.id.channelMemebersListView, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.obroria.blinkchat.databinding.SceneJoinedShareLeaveBinding mboundView11;

    public SceneRoomJoinedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SceneRoomJoinedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 2: field 0 is the engine, registered in setIntercomEngine,
        // and field 1 is the included binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBinding) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 3 may be null, which leaves mboundView11 null. Otherwise the card view is wrapped
        // by SceneJoinedShareLeaveBinding.bind, which throws if either of its two children is
        // missing.
        this.mboundView11 = bindings[3] != null ? com.obroria.blinkchat.databinding.SceneJoinedShareLeaveBinding.bind((android.view.View) bindings[3]) : null;
        setContainedBinding(this.scheneRoomJoinedFinal);
        this.usersCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and forms the 0x5 mask with 0x1 in
                // executeBindings. A full invalidation therefore rewrites usersCount even when no
                // engine was ever set, and the text shows 0.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so both bindings are refreshed on the next pass.
        scheneRoomJoinedFinal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (scheneRoomJoinedFinal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variableId returns false, meaning this binding has no variable with that id.
        if (BR.intercomEngine == variableId) {
            setIntercomEngine((models.IntercomEngine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIntercomEngine(@Nullable models.IntercomEngine IntercomEngine) {
        // Moves observation from the previous engine to the new one under local field 0, so later
        // engine changes reach onFieldChange case 0. A null engine only drops the old
        // registration.
        updateRegistration(0, IntercomEngine);
        this.mIntercomEngine = IntercomEngine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that the engine was replaced.
        notifyPropertyChanged(BR.intercomEngine);
        // Schedules executeBindings, so usersCount is not updated synchronously here.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scheneRoomJoinedFinal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIntercomEngine((models.IntercomEngine) object, fieldId);
            case 1 :
                return onChangeScheneRoomJoinedFinal((com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntercomEngine(models.IntercomEngine IntercomEngine, int fieldId) {
        // Only BR._all, a whole-object change, marks the engine dirty; other fieldIds are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheneRoomJoinedFinal(com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBinding SceneRoomJoinedFinal, int fieldId) {
        // Only BR._all sets flag 0x2. Flag 0x2 is never tested in executeBindings, which
        // re-executes the include every pass anyway.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives during this
            // pass sets new bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String intercomEngineMMembersListSizeJavaLangString = null;
        java.util.ArrayList<io.agora.rtc2.UserInfo> intercomEngineMMembersList = null;
        models.IntercomEngine intercomEngine = mIntercomEngine;
        int intercomEngineMMembersListSize = 0;

        // Runs when bit 0x1 (engine set or changed) or 0x4 (invalidateAll) is set. For example, an
        // mMembersList with 3 entries gives size 3 and the text "3", while a null engine or a null
        // list gives 0 and "0".
        if ((dirtyFlags & 0x5L) != 0) {
                if (intercomEngine != null) {
                    // read intercomEngine.mMembersList
                    intercomEngineMMembersList = intercomEngine.mMembersList;
                }

                // read intercomEngine.mMembersList.size(), 0 when there is no list
                intercomEngineMMembersListSize = intercomEngineMMembersList != null ? intercomEngineMMembersList.size() : 0;

                // read String.valueOf(intercomEngine.mMembersList.size())
                intercomEngineMMembersListSizeJavaLangString = java.lang.String.valueOf(intercomEngineMMembersListSize);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usersCount, intercomEngineMMembersListSizeJavaLangString);
        }
        // Called on every pass, whatever the local bits, so the include applies whatever it has
        // pending.
        executeBindingsOn(scheneRoomJoinedFinal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): intercomEngine
        flag 1 (0x2L): SceneRoomJoinedFinal
        flag mapping end*/
}
