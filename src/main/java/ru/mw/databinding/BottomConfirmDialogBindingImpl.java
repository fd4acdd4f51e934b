/*
 * Concrete binding for the confirmation dialog. It maps the three button IDs to slots and hands
 * those views to the base class; otherwise it binds no variables or observable fields. mDirtyFlags
 * is the only mutable state, and it is guarded by synchronizing on the instance. invalidateAll
 * marks the binding dirty and requests a rebind, while executeBindings only clears the flag.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class BottomConfirmDialogBindingImpl
extends BottomConfirmDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    // Binding slots: 1 = confirm, 2 = show more info, 3 = cancel
    static {
        sViewsWithIds.put(R.id.btConfirm, 1);
        sViewsWithIds.put(R.id.btnShowMoreInfo, 2);
        sViewsWithIds.put(R.id.btCancel, 3);
    }

    public BottomConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: index 0 is the root, and slots 1 to 3 come from sViewsWithIds.
        this(bindingComponent, root, BottomConfirmDialogBindingImpl.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable ID without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so a field change never triggers a
        // rebind.
        return false;
    }

    private BottomConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[3], (Button)bindings[1], (Button)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the tag on the root view after mapping, then registers this binding on the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty straight away so that a first executeBindings is scheduled.
        this.invalidateAll();
    }
}
