/*
 * Turns the IntercomEngine's channelJoined state into the visibility of the join scene, the leave
 * scene and the proceed-to-chat button, and passes each rebind on to the two included scene
 * bindings. Setters and change callbacks only set bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings later takes and clears those bits and applies them to the views. Bits
 * 0x1 and 0x2 mark changes in the included bindings, 0x4 a new engine, 0x8 a channelJoined change
 * and 0x10 a full invalidation.
 */
package com.obroria.blinkchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import models.IntercomEngine;

public class ActivityIntercomBindingImpl extends ActivityIntercomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. The two included layouts sit inside the view in slot 1
        // (sceneRoot) and land in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"scene_join_room", "scene_room_joined_latest"},
            new int[] {3, 4},
            new int[] {R.layout.scene_join_room, R.layout.scene_room_joined_latest});
        // Views that have an id but no binding expression go to slots 5 to 7; slot 0 is the root
        // FrameLayout and slot 2 is the chat button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 5);
        sViewsWithIds.put(R.id.scrlview, 6);
        sViewsWithIds.put(R.id.mWatchTutorial, 7);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityIntercomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 8 views and included
        // bindings in slot order, which the private constructor casts to the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityIntercomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved: 0 and 1 for the included bindings and 2 for the
        // engine, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (AdView) bindings[5]
            , (SceneJoinRoomBinding) bindings[3]
            , (SceneRoomJoinedLatestBinding) bindings[4]
            , (FloatingActionButton) bindings[7]
            , (MaterialButton) bindings[2]
            , (LinearLayout) bindings[1]
            , (NestedScrollView) bindings[6]
            );
        // Registers both included bindings as children of this binding so they are rebound along
        // with it.
        setContainedBinding(this.joinChannel);
        setContainedBinding(this.leaveChannel);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tags the layout used to locate the bound views.
        this.mboundView0.setTag(null);
        this.proceedToChat.setTag(null);
        this.sceneRoot.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply visibility even before any engine is set. With no engine,
        // only the join scene is visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any earlier bits rather than adding to them. 0x10 alone
                // falls inside the 0x1c mask that executeBindings checks, so every visibility is
                // recomputed.
                mDirtyFlags = 0x10L;
        }
        // The included bindings keep their own flags, so they must be invalidated separately.
        joinChannel.invalidateAll();
        leaveChannel.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if this binding has dirty bits or if either included binding still has
     * work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (joinChannel.hasPendingBindings()) {
            return true;
        }
        if (leaveChannel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.intercomEngine is accepted. Any other id returns false, so the caller knows the
        // variable was not applied.
        if (BR.intercomEngine == variableId) {
            setIntercomEngine((IntercomEngine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIntercomEngine(@Nullable IntercomEngine IntercomEngine) {
        // Moves the property observer in slot 2 to the new engine, so that engine's later
        // channelJoined notifications reach onFieldChange.
        updateRegistration(2, IntercomEngine);
        this.mIntercomEngine = IntercomEngine;
        synchronized(this) {
            // ORs in 0x4 so that bits set by other callbacks survive until the next
            // executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.intercomEngine);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        joinChannel.setLifecycleOwner(lifecycleOwner);
        leaveChannel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration; an unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeJoinChannel((SceneJoinRoomBinding) object, fieldId);
            case 1 :
                return onChangeLeaveChannel((SceneRoomJoinedLatestBinding) object, fieldId);
            case 2 :
                return onChangeIntercomEngine((IntercomEngine) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJoinChannel(SceneJoinRoomBinding JoinChannel, int fieldId) {
        // Only a whole-object change of the included binding is tracked. Its bit 0x1 lies outside
        // the 0x1c mask, so it does not cause visibility to be recomputed here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeaveChannel(SceneRoomJoinedLatestBinding LeaveChannel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntercomEngine(IntercomEngine IntercomEngine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.channelJoined) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined = 0;
        boolean mIntercomEngineGetChannelJoined = false;
        int androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined2 = 0;
        IntercomEngine IntercomEngine = mIntercomEngine;

        // 0x1c covers 0x4, 0x8 and 0x10; when none of them is set, the views keep their last
        // visibility.
        if ((dirtyFlags & 0x1cL) != 0) {


                // A null engine leaves channelJoined false, which shows the join scene.
                if (IntercomEngine != null) {
                    // read intercomEngine.channelJoined
                    mIntercomEngineGetChannelJoined = IntercomEngine.getChannelJoined();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(mIntercomEngineGetChannelJoined) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // leave scene and chat button show once joined, join scene hides
                androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined = (ViewDataBinding.safeUnbox(mIntercomEngineGetChannelJoined))? View.VISIBLE : View.GONE;
                // This is the inverse of the value above: joined true gives GONE for the join
                // scene, and false gives VISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined2 = (ViewDataBinding.safeUnbox(mIntercomEngineGetChannelJoined))? View.GONE : View.VISIBLE;
        }
        // Example: channelJoined true makes joinChannel's root GONE, while leaveChannel's root and
        // proceedToChat become VISIBLE; false reverses all three.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.joinChannel.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined2);
            this.leaveChannel.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined);
            this.proceedToChat.setVisibility(androidxDatabindingViewDataBindingSafeUnboxMIntercomEngineGetChannelJoined);
        }
        // Runs on every pass regardless of the flags, so each included binding applies its own
        // pending changes.
        executeBindingsOn(joinChannel);
        executeBindingsOn(leaveChannel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
