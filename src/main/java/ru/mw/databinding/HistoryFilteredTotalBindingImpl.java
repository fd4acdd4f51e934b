/*
 * Concrete binding for history_filtered_total: it maps the layout's views into an array, hands
 * three of them to the base class and tracks a single dirty bit. invalidateAll sets the bit and
 * requests a rebind; executeBindings only clears it, as nothing else is written to the views.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import ru.mw.R;

public class HistoryFilteredTotalBindingImpl extends HistoryFilteredTotalBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is the root, so title is slot 1,
        // outgoing 2 and incoming 3, which is why mapBindings is given a size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_filtred_total_title, 1);
        sViewsWithIds.put(R.id.outgoing, 2);
        sViewsWithIds.put(R.id.incoming, 3);
    }

    public HistoryFilteredTotalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HistoryFilteredTotalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor's title, incoming, outgoing order:
        // bindings[3] (incoming) becomes incomingTotals and bindings[2] (outgoing) becomes
        // outgoingTotals.
        super(bindingComponent, root, 0, (TextView) bindings[1], (FlowLayout) bindings[3], (FlowLayout) bindings[2]);
        // All bits start set, so the binding counts as pending until invalidateAll narrows the
        // flags to 1 and the first executeBindings clears them.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
