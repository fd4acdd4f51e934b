/*
 * Builds the concrete binding for identification_fragment. mapBindings fills a 26-slot array in
 * one walk of the view tree: slot 0 is the root, slots 1 to 3 are views with no entry in the id
 * table, slot 4 is the included header, and slots 5 to 25 come from sViewsWithIds. The header
 * binding is the only observed field. Invalidation, pending-binding checks, the lifecycle owner
 * and executeBindings are therefore forwarded to header, while this object tracks its own
 * mDirtyFlags.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IdentificationFragmentBindingImpl extends IdentificationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 26 is the slot count later passed to mapBindings. setIncludes(1, ...) records that the
        // view in slot 1 (container) holds one identification_header include, whose binding goes
        // to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"identification_header"},
            new int[] {4},
            new int[] {ru.mw.R.layout.identification_header});
        sViewsWithIds = new SparseIntArray();
        // Each value is the bindings slot for that id. The casts in the private constructor read
        // the same slots, so the two must change together.
        sViewsWithIds.put(ru.mw.R.id.toolbar, 5);
        sViewsWithIds.put(ru.mw.R.id.underCountryContainer, 6);
        sViewsWithIds.put(ru.mw.R.id.lastNameInputLayout, 7);
        sViewsWithIds.put(ru.mw.R.id.lastName, 8);
        sViewsWithIds.put(ru.mw.R.id.firstNameInputLayout, 9);
        sViewsWithIds.put(ru.mw.R.id.firstName, 10);
        sViewsWithIds.put(ru.mw.R.id.middleNameInputLayout, 11);
        sViewsWithIds.put(ru.mw.R.id.middleName, 12);
        sViewsWithIds.put(ru.mw.R.id.birthDateInputLayout, 13);
        sViewsWithIds.put(ru.mw.R.id.birthDate, 14);
        sViewsWithIds.put(ru.mw.R.id.passportInputLayout, 15);
        sViewsWithIds.put(ru.mw.R.id.passport, 16);
        sViewsWithIds.put(ru.mw.R.id.additionalContainer, 17);
        sViewsWithIds.put(ru.mw.R.id.textView6, 18);
        sViewsWithIds.put(ru.mw.R.id.title1, 19);
        sViewsWithIds.put(ru.mw.R.id.additionalDocumentSpinner, 20);
        sViewsWithIds.put(ru.mw.R.id.additionalDocumentInputLayout, 21);
        sViewsWithIds.put(ru.mw.R.id.additionalDocument, 22);
        sViewsWithIds.put(ru.mw.R.id.footer, 23);
        sViewsWithIds.put(ru.mw.R.id.btNext, 24);
        sViewsWithIds.put(ru.mw.R.id.foreignCountriesText, 25);
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final FrameLayout frame;
    /**
     * Null when mapBindings leaves slot 3 empty. Otherwise it is a view binding wrapped around
     * that view.
     */
    @Nullable
    private final GosuslugiButtonBinding gosuslugiButton;

    public IdentificationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private IdentificationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the header binding, which matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[17]
            , (ru.mw.widget.ClearableEditTextLight) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (ru.mw.widget.ClearableEditTextLight) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.valrilix.kit.ui.widget.button.brand.BrandButton) bindings[24]
            , (ru.mw.widget.ClearableEditTextLight) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (android.webkit.WebView) bindings[25]
            , (ru.mw.databinding.IdentificationHeaderBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (ru.mw.widget.ClearableEditTextLight) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (ru.mw.widget.ClearableEditTextLight) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (ru.mw.widget.ClearableEditTextLight) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.gosuslugiButton = (bindings[3] != null) ? ru.mw.databinding.GosuslugiButtonBinding.bind((android.view.View) bindings[3]) : null;
        // Makes this binding the container of header, so a rebind requested by header is scheduled
        // through this binding.
        setContainedBinding(this.header);
        // Clearing the tags on slots 0 to 2 removes the markers that mapBindings used to find
        // these views.
        this.root.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.frame = (android.widget.FrameLayout) bindings[2];
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts with every bit set, and this call from the constructor
                // replaces it with 0x2L. That leaves bit 0, the header-change bit, clear.
                mDirtyFlags = 0x2L;
        }
        // header keeps its own dirty state, so it must be invalidated separately or its views
        // would not rebind.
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
        // Pending work in header counts as pending here, because executeBindings is what runs the
        // header's bindings.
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
        // Passes the owner on so the header's observers follow the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the header. Every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((ru.mw.databinding.IdentificationHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(ru.mw.databinding.IdentificationHeaderBinding HeaderOld, int fieldId) {
        // Only fieldId 0 sets bit 0 and reports a change. Other field ids return false without
        // marking anything dirty.
        switch (fieldId) {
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
            // Flags are cleared before the header runs. A header change raised during
            // executeBindingsOn therefore sets bit 0 again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings now, in the same pass as this binding.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
    flag mapping end*/
}
