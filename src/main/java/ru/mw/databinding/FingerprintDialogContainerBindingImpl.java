/*
 * Wraps a container layout whose LinearLayout root holds a button panel, a use-pin button and an
 * included fingerprint_dialog_content layout, which gets its own nested binding. The constructor
 * maps the view tree once into a four-slot array, registers the nested binding and marks
 * everything dirty. A single mDirtyFlags long, guarded by synchronizing on this, records pending
 * work. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also forward
 * to the nested content binding, so the two stay in step.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ru.mw.R;

public class FingerprintDialogContainerBindingImpl extends FingerprintDialogContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The four slots are 0 for the root, 1 for the include, 2 for buttonPanel and 3 for
        // use_pin_button. setIncludes(0, ...) says the include sits under the view in slot 0 and
        // that its binding is stored in slot 1, which the constructor casts to
        // FingerprintDialogContentBinding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"fingerprint_dialog_content"}, new int[]{1}, new int[]{R.layout.fingerprint_dialog_content});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.buttonPanel, 2);
        viewsWithIds.put(R.id.use_pin_button, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports work even before invalidateAll
     * runs. Later only two bits are used: 0x2, set by invalidateAll, and 0x1, set when the
     * included content changes.
     */
    private long mDirtyFlags = -1L;

    public FingerprintDialogContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private FingerprintDialogContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the only observed field is the included content binding, with local
        // id 0, which onFieldChange routes to onContentChanged.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2]
                , (FingerprintDialogContentBinding) bindings[1]
                , (Button) bindings[3]
        );
        // Registering the nested binding is what lets its changes reach onFieldChange and mark
        // this binding dirty.
        setContainedBinding(this.content);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is absorbed into the full rebind.
            mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested binding counts as pending here, even when this binding's own
        // flags are 0.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onContentChanged((FingerprintDialogContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onContentChanged(FingerprintDialogContentBinding Content, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true to request a rebind. Any other id returns
        // false and leaves the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored, yet every id is still reported
        // as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before delegating, so a change raised while the nested binding
            // runs marks this binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
}
