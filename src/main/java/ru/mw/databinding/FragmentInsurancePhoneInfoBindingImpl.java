/*
 * Implements the fragment_insurance_phone_info binding as a pure view holder. Seven identified
 * children are mapped into array slots and handed to the base constructor, and a one-bit dirty
 * flag tracks pending rebinds. The constructor ends with invalidateAll, which sets the flag and
 * calls requestRebind. executeBindings later clears the flag without touching any view, since the
 * layout has no expressions.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class FragmentInsurancePhoneInfoBindingImpl extends FragmentInsurancePhoneInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 follow the layout's ids and slot 0 is the ScrollView root, so the array
        // needs 8 entries.
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.insuranceStaticText, 2);
        sViewsWithIds.put(R.id.insuranceStaticTextDetails, 3);
        sViewsWithIds.put(R.id.deviceName, 4);
        sViewsWithIds.put(R.id.exploitationYear, 5);
        sViewsWithIds.put(R.id.maxPhoneBoughtYear, 6);
        sViewsWithIds.put(R.id.calcInsurance, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentInsurancePhoneInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInsurancePhoneInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments match the base parameters by position, not slot. calcInsurance sits in slot 7
        // but is the first view argument, and deviceName in slot 4 is the second.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag after mapping. setRootTag then links this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 1, the only bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs.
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
            // Clearing the flag is the whole rebind, since nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
