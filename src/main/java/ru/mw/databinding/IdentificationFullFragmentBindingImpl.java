/*
 * Builds the concrete binding for identification_full_fragment from a five-slot mapBindings array.
 * Slot 0 is the root LinearLayout, slot 1 a private container LinearLayout holding the header
 * include, slot 2 the header binding, and slots 3 and 4 the toolbar and WebView found by id. The
 * header binding is the only observed field, so invalidation, pending checks, the lifecycle owner
 * and executeBindings each forward to it alongside this object's mDirtyFlags.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IdentificationFullFragmentBindingImpl extends IdentificationFullFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes(1, ...) records that the view in slot 1 contains one identification_header
        // include, bound into slot 2. The 5 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"identification_header"},
            new int[] {2},
            new int[] {ru.mw.R.layout.identification_header});
        sViewsWithIds = new SparseIntArray();
        // Slot values must match the casts in the private constructor.
        sViewsWithIds.put(ru.mw.R.id.toolbar, 3);
        sViewsWithIds.put(ru.mw.R.id.countriesGuideText, 4);
    }
    // views
    @NonNull
    private final LinearLayout container;

    public IdentificationFullFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IdentificationFullFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[4]
            , (ru.mw.databinding.IdentificationHeaderBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Makes this the containing binding of header, so header's rebind requests are scheduled
        // through this one.
        setContainedBinding(this.header);
        this.root.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1. Bit 0 is the header-change bit raised in onHeaderChanged.
                mDirtyFlags = 0x2L;
        }
        // header's own flags are separate, so it is invalidated explicitly.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((ru.mw.databinding.IdentificationHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(ru.mw.databinding.IdentificationHeaderBinding HeaderOld, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 0 and reports a change. Any other id leaves the flags alone.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared first, so a header change during executeBindingsOn marks this binding dirty
            // again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
    flag mapping end*/
}
