/*
 * Concrete binding for a layout whose root is a FrameLayout, with no variables or expressions. The
 * constructor maps the root and six id-bearing views through mapBindings, passes the six to
 * PostpayMviActionsBinding and keeps the root in its own field. The other overrides only set and
 * clear one dirty flag, so a rebind runs but updates nothing.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class PostpayMviActionsBindingImpl extends PostpayMviActionsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes=null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The indices, not the order of these puts, decide argument order below. actionContent in
        // slot 1 is passed first, and actionImage in slot 3 is passed before actionImageContainer
        // in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionContent, 1);
        sViewsWithIds.put(R.id.actionImageContainer, 2);
        sViewsWithIds.put(R.id.actionImage, 3);
        sViewsWithIds.put(R.id.actionStatus, 4);
        sViewsWithIds.put(R.id.actionProgressBar, 5);
        sViewsWithIds.put(R.id.actionText, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PostpayMviActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and indices 1 to 6. Index 6 is the highest the constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PostpayMviActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.valrilix.kit.ui.widget.text.BodyText) bindings[6]
            );
        // Slot 0 is the root FrameLayout, kept in this class rather than passed to super.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs after the all-ones field initializer and lowers the flag to 0x1. Any
                // nonzero value counts as pending.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and reports success for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind; no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
