/*
 * Shows a UserInfo's userAccount in the joinedUser text view. setUserInfo and invalidateAll set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears
 * those bits and writes the text. Bit 0x1 marks a new UserInfo and 0x2 marks a full invalidation.
 */
package com.obroria.blinkchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obroria.blinkchat.BR;
import com.google.android.material.textview.MaterialTextView;

import io.agora.rtc2.UserInfo;

public class ItemIntercomBindingImpl extends ItemIntercomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final CardView mboundView0;

    public ItemIntercomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No includes or extra ids are declared, so mapBindings fills just two slots: the root
        // CardView in slot 0 and joinedUser in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemIntercomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means the UserInfo is never observed. A change to its userAccount
        // appears only after setUserInfo or invalidateAll is called again.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[1]
            );
        this.joinedUser.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x2 falls inside the 0x3 mask in executeBindings, so the first pass
                // writes the text even before any UserInfo is set.
                mDirtyFlags = 0x2L;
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
        // Only BR.userInfo is accepted. Any other id returns false, so the caller knows the
        // variable was not applied.
        if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        // No observer is registered here, unlike setters that call updateRegistration, so only
        // this call marks the text as dirty.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to route, so every callback reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userInfoUserAccount = null;
        UserInfo userInfo = mUserInfo;

        // The mask 0x3 covers both a new UserInfo and a full invalidation; with neither set, the
        // text is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null UserInfo leaves userInfoUserAccount null, and that null is what gets
                // passed to setText.
                if (userInfo != null) {
                    // read userInfo.userAccount
                    userInfoUserAccount = userInfo.userAccount;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.joinedUser, userInfoUserAccount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
