/*
 * Concrete binding for history_fragment that owns three included bindings and keeps them in step
 * with itself. One long holds the dirty bits: 1, 2 and 4 mark changes reported by the
 * empty-no-history, error and empty-reports bindings, and 8 marks a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this
 * binding first and then the three children.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.mw.R;

public class HistoryFragmentBindingImpl extends HistoryFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView1;

    static {
        // Slot 1, the LinearLayout, contains the includes, which take slots 2, 3 and 4 with their
        // layouts in the same order; with slot 0 as the root and slots 5 and 6 from the id map,
        // the array has 7 slots.
        sIncludes.setIncludes(1, new String[]{"empty_reports", "empty_no_history_reports", "error"}, new int[]{2, 3, 4},
                new int[]{R.layout.empty_reports, R.layout.empty_no_history_reports, R.layout.error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
        sViewsWithIds.put(R.id.historyList, 6);
    }

    public HistoryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private HistoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three included bindings handled in onFieldChange;
        // slot 0 is the container root.
        super(bindingComponent, root, 3, (EmptyReportsBinding) bindings[2], (EmptyNoHistoryReportsBinding) bindings[3], (ErrorBinding) bindings[4], (RecyclerView) bindings[6], (FrameLayout) bindings[0], (SwipeRefreshLayout) bindings[5]);
        this.mDirtyFlags = -1L;
        // Registers each child so that a rebind requested by a child is routed through this
        // binding.
        setContainedBinding(this.emptyReports);
        setContainedBinding(this.emptyNoHistoryReports);
        setContainedBinding(this.error);
        this.container.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 8 is set, replacing any child bits, because the children are invalidated
            // directly on the next lines.
            this.mDirtyFlags = 8L;
        }
        this.emptyReports.invalidateAll();
        this.emptyNoHistoryReports.invalidateAll();
        this.error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first under the lock; the children are queried
        // afterwards, and the first one with pending work makes the result true.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyReports.hasPendingBindings()) {
            return true;
        }
        if (this.emptyNoHistoryReports.hasPendingBindings()) {
            return true;
        }
        if (this.error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyReports.setLifecycleOwner(lifecycleOwner);
        this.emptyNoHistoryReports.setLifecycleOwner(lifecycleOwner);
        this.error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow include order: 0 is emptyNoHistoryReports, 1 error and 2
        // emptyReports, each setting bit 1, 2 or 4. For example, error reporting field 0 turns
        // flags 8 into 10.
        switch (localFieldId) {
            case 0:
                return onChangeEmptyNoHistoryReports((EmptyNoHistoryReportsBinding) object, fieldId);
            case 1:
                return onChangeError((ErrorBinding) object, fieldId);
            case 2:
                return onChangeEmptyReports((EmptyReportsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEmptyNoHistoryReports(EmptyNoHistoryReportsBinding EmptyNoHistoryReports, int fieldId) {
        // Only field id 0 from the child marks this binding dirty; any other id returns false and
        // leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeError(ErrorBinding Error, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmptyReports(EmptyReportsBinding EmptyReports, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change reported while they execute
            // sets a fresh bit instead of being wiped.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.emptyReports);
        ViewDataBinding.executeBindingsOn(this.emptyNoHistoryReports);
        ViewDataBinding.executeBindingsOn(this.error);
    }
}
