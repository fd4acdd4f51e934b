/*
 * Concrete binding for insurance_create_layout that only resolves views: setVariable stores
 * nothing and executeBindings only clears the dirty flags. The constructor maps the view tree into
 * a 17-slot array through mapBindings, using the id table built in the static block. It hands
 * slots 1 to 16 to the superclass fields and keeps slot 0, the root ScrollView, itself.
 * mDirtyFlags, guarded by this, tracks pending work: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class InsuranceCreateLayoutBindingImpl extends InsuranceCreateLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.btnDetail goes to
        // slot 16, which the constructor casts to Button for btnDetail. Slot 0 is left for the
        // root, which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 1);
        sViewsWithIds.put(R.id.upText, 2);
        sViewsWithIds.put(R.id.paySum, 3);
        sViewsWithIds.put(R.id.insuranceSum, 4);
        sViewsWithIds.put(R.id.topCard, 5);
        sViewsWithIds.put(R.id.phoneModel, 6);
        sViewsWithIds.put(R.id.phoneBuyDate, 7);
        sViewsWithIds.put(R.id.editPhoneImei, 8);
        sViewsWithIds.put(R.id.btnAboutImei, 9);
        sViewsWithIds.put(R.id.lowCard, 10);
        sViewsWithIds.put(R.id.editFIO, 11);
        sViewsWithIds.put(R.id.editBirthDay, 12);
        sViewsWithIds.put(R.id.editEmail, 13);
        sViewsWithIds.put(R.id.btnPayHint, 14);
        sViewsWithIds.put(R.id.btnPay, 15);
        sViewsWithIds.put(R.id.btnDetail, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public InsuranceCreateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one slot for the root plus the 16 ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InsuranceCreateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root ScrollView's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables or observed fields to track
                // separately.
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
        // Stores nothing and reports true for every id and value.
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
