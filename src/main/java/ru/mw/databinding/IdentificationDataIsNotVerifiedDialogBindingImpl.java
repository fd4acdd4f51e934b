/*
 * Supplies the concrete binding for the not-verified dialog layout. mapBindings walks the inflated
 * tree once and fills a four-slot array: slot 0 is the root ScrollView, and slots 1 to 3 come from
 * the id table in sViewsWithIds. The layout has no variables or observed fields, so the dirty flag
 * is raised only by invalidateAll and cleared by executeBindings, which updates no views.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IdentificationDataIsNotVerifiedDialogBindingImpl extends IdentificationDataIsNotVerifiedDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the bindings array: fio lands in bindings[1], birthDate in [2]
        // and passport in [3]. The casts in the private constructor must read the same slots.
        sViewsWithIds.put(ru.mw.R.id.fio, 1);
        sViewsWithIds.put(ru.mw.R.id.birthDate, 2);
        sViewsWithIds.put(ru.mw.R.id.passport, 3);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public IdentificationDataIsNotVerifiedDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IdentificationDataIsNotVerifiedDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. The TextViews go in superclass order birthDate, fio, passport,
        // which gives slots 2, 1, 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that marked this view for mapBindings, now that the reference is held
        // directly.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag bit. Any nonzero value makes hasPendingBindings report true
                // until executeBindings resets it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
