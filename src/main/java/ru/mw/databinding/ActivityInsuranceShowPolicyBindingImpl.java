/*
 * Concrete binding for activity_insurance_show_policy, whose executeBindings writes no values into
 * views. Construction runs mapBindings over a six-slot array, passes five slots to the superclass
 * and keeps the root ScrollView from slot 0. Its only runtime state is a dirty flag. The
 * constructor and invalidateAll set it, hasPendingBindings reads it, and executeBindings clears
 * it, each under this object's lock.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ActivityInsuranceShowPolicyBindingImpl extends ActivityInsuranceShowPolicyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Maps view ids to array slots: main_container to 1, policyNumber to 2, policyPeriod to 3,
     * showPolicy to 4 and the fifth text view to 5. Slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.main_container, 1);
        viewsWithIds.put(R.id.policyNumber, 2);
        viewsWithIds.put(R.id.policyPeriod, 3);
        viewsWithIds.put(R.id.showPolicy, 4);
        viewsWithIds.put(R.id.alfabank_number, 5);
    }

    public ActivityInsuranceShowPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots means the root plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                ActivityInsuranceShowPolicyBindingImpl.includes, ActivityInsuranceShowPolicyBindingImpl.viewsWithIds));
    }

    private ActivityInsuranceShowPolicyBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 5 becomes the first constructor argument, followed by slots 1, 2, 3 and 4 for
        // mainContainer, policyNumber, policyPeriod and showPolicy.
        super(bindingComponent, root, 0, (TextView) bindings[5], (LinearLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4]);
        // Starts with every bit set; invalidateAll below leaves it at 1 and requests a rebind.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's tag is cleared so setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole update, so pending state ends here.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while the flags are non-zero.
            if (this.mDirtyFlags != 0) {
            } else {
                return false;
            }

            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The rebind request follows the flag write, so the pending state is set when it runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so field changes are never reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value, and nothing is kept.
        return true;
    }
}
