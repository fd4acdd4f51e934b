/*
 * Concrete binding for the postpay layout. It resolves the root ScrollView and four child views
 * into an array and passes them to the superclass. It holds no variables and observes no fields,
 * so its dirty flag only tracks whether the initial binding pass is pending. Construction calls
 * invalidateAll, which sets the flag and requests a rebind, and executeBindings clears it.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.mw.R;

public class RegularPaymentPostpayBindingImpl extends RegularPaymentPostpayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so
        // slots 1 to 4 hold the children and five slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancellationDay, 1);
        sViewsWithIds.put(R.id.amount, 2);
        sViewsWithIds.put(R.id.favNameWrapper, 3);
        sViewsWithIds.put(R.id.favName, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    public RegularPaymentPostpayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root in slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegularPaymentPostpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, and each child is cast from its slot per the map above; for
        // example, amount comes from slot 2 and favName from slot 4.
        super(bindingComponent, root, 0
            , (ru.mw.widget.EditTextWithErrorFix) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (ru.mw.widget.ClearableEditTextLight) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks the single pending pass; hasPendingBindings reports true until
                // executeBindings resets the flag to 0.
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
        // Returns true for every id and value without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, it always returns false, so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view properties are set during the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
