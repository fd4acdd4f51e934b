/*
 * Concrete binding for premium_expiration_date, which has no variables or observed fields, so it
 * only maps views and tracks a dirty flag. The constructor asks mapBindings to collect five views
 * into an array, indexed by sViewsWithIds, with the root at slot 0. It passes slots 1 to 4 to the
 * parent's fields and then marks everything dirty. invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class PremiumExpirationDateBindingImpl extends PremiumExpirationDateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array: itemContainer is 1, exp_date is 2, the
     * switch is 3 and the helper text is 4. These indices must match the casts in the private
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1 (all bits set), so the binding counts as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.itemContainer, 1);
        sViewsWithIds.put(R.id.exp_date, 2);
        sViewsWithIds.put(R.id.premium_regular_switch, 3);
        sViewsWithIds.put(R.id.switchHelperText, 4);
    }

    public PremiumExpirationDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: slot 0 for the root and one slot for each of the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flag is read and written under this lock because invalidation may happen on another
        // thread while bindings run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private PremiumExpirationDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. The slots are passed in constructor order, so
        // bindings[2] becomes expDate and bindings[1] becomes itemContainer, as set in the static
        // map.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (LinearLayout) bindings[1]
                , (SwitchCompat) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root view after mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules a first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything, because the layout declares
        // no variables.
        return true;
    }
}
