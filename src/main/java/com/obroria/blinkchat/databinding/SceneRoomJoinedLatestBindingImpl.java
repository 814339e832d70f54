/*
 * Concrete binding for scene_room_joined_latest that installs a ChannelMembersAdapter on the
 * member list and passes the IntercomEngine down to the included SceneRoomJoinedFinalBinding.
 * Setters raise bits in mDirtyFlags. executeBindings takes and clears those bits under the lock,
 * applies the adapter and the engine as the bits ask, then runs the included layout's pending
 * bindings. It observes two local fields, 0 for the included binding and 1 for the engine, and
 * changes on either arrive through onFieldChange. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into lytjoindata, so parent and child act as one binding.
 */
package com.obroria.blinkchat.databinding;

import adapters.ChannelMembersAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;

import models.IntercomEngine;

public class SceneRoomJoinedLatestBindingImpl extends SceneRoomJoinedLatestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 is the number of indexed views. Root slot 0 declares one include,
        // scene_room_joined_final, whose binding is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"scene_room_joined_final"},
            new int[] {3},
            new int[] {com.obroria.blinkchat.R.layout.scene_room_joined_final});
        sViewsWithIds = new android.util.SparseIntArray();
        // lytleaveShare takes slot 2 and membersCount slot 4. Slot 1, the bound RecyclerView, is
        // found by mapBindings.
        sViewsWithIds.put(R.id.lytleaveShare, 2);
        sViewsWithIds.put(R.id.membersCount, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public SceneRoomJoinedLatestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SceneRoomJoinedLatestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: lytjoindata at 0 and the engine at 1. Slot 2 holds a plain
        // view, so it is wrapped with SceneJoinedShareLeaveBinding.bind here instead of being
        // mapped as an include.
        super(bindingComponent, root, 2
            , (com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBinding) bindings[3]
            , (bindings[2] != null) ? com.obroria.blinkchat.databinding.SceneJoinedShareLeaveBinding.bind((android.view.View) bindings[2]) : null
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Registers the included binding as local field 0, so its changes reach
        // onChangeLytjoindata.
        setContainedBinding(this.lytjoindata);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.membersList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 (flag 3) is in both masks 0xc and 0xa, so a full pass reinstalls the adapter
                // and pushes the engine again. The included binding is invalidated as well, so its
                // texts refresh.
                mDirtyFlags = 0x8L;
        }
        lytjoindata.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because executeBindings runs
        // it.
        if (lytjoindata.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.myAdapter == variableId) {
            setMyAdapter((ChannelMembersAdapter) variable);
        }
        else if (BR.intercomEngine == variableId) {
            setIntercomEngine((IntercomEngine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The adapter is not registered for observation, so only this setter triggers the list update.
     */
    public void setMyAdapter(@Nullable ChannelMembersAdapter MyAdapter) {
        this.mMyAdapter = MyAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.myAdapter);
        super.requestRebind();
    }
    public void setIntercomEngine(@Nullable IntercomEngine IntercomEngine) {
        // Registers the engine as local field 1; the next pass hands it on to lytjoindata.
        updateRegistration(1, IntercomEngine);
        this.mIntercomEngine = IntercomEngine;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.intercomEngine);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner, so both follow one lifecycle.
        lytjoindata.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLytjoindata((com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBinding) object, fieldId);
            case 1 :
                return onChangeIntercomEngine((IntercomEngine) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLytjoindata(com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBinding Lytjoindata, int fieldId) {
        // Flag 0 is in neither mask 0xc nor 0xa, so it changes no view here. The pass it triggers
        // still runs executeBindingsOn(lytjoindata).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntercomEngine(IntercomEngine IntercomEngine, int fieldId) {
        // Only a BR._all notice counts here. The engine's channel-name and nickname notices reach
        // lytjoindata through that binding's own registration.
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
            // Copied and cleared under the lock, so bits raised during the pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        adapters.ChannelMembersAdapter myAdapter = mMyAdapter;
        models.IntercomEngine intercomEngine = mIntercomEngine;

        // 0xc = 0x4 (adapter set) | 0x8 (full invalidation). Example: after setIntercomEngine
        // alone the flags are 0x2; 0x2 & 0xc is 0, so the adapter is not reinstalled.
        if ((dirtyFlags & 0xcL) != 0) {
            this.membersList.setAdapter(myAdapter);
        }
        // 0xa = 0x2 (engine set) | 0x8 (full invalidation).
        if ((dirtyFlags & 0xaL) != 0) {
            this.lytjoindata.setIntercomEngine(intercomEngine);
        }
        // Runs after the engine is pushed, so the included layout reads the new engine in this
        // same pass.
        executeBindingsOn(lytjoindata);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lytjoindata
        flag 1 (0x2L): intercomEngine
        flag 2 (0x4L): myAdapter
        flag 3 (0x8L): null
    flag mapping end*/
}
