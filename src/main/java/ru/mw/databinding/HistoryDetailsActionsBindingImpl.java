/*
 * Concrete binding for history_details_actions with no includes, variables or expressions, so it
 * only maps views and keeps a single pending flag. mapBindings fills a seven-slot array: slot 0 is
 * the FrameLayout root and slots 1 to 6 come from the id table. executeBindings has nothing to
 * apply and only clears the flag, which ends the pending state set by invalidateAll.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class HistoryDetailsActionsBindingImpl extends HistoryDetailsActionsBinding {
    @Nullable

    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable

    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; the invalidateAll call in the constructor narrows it to 1.
     */
    private long dirtyFlags = -1;
    @NonNull

    private final FrameLayout rootLayout;

    static {
        viewsWithIds.put(R.id.content_container, 1);
        viewsWithIds.put(R.id.action_image_container, 2);
        viewsWithIds.put(R.id.action_image, 3);
        viewsWithIds.put(R.id.action_status, 4);
        viewsWithIds.put(R.id.action_loading, 5);
        viewsWithIds.put(R.id.action_text, 6);
    }

    public HistoryDetailsActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 7 slots: the root plus the six ids in the table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewsWithIds));
    }

    private HistoryDetailsActionsBindingImpl(DataBindingComponent detailsBinding, View view, Object[] objArr) {
        super(detailsBinding, view, 0, (ImageView) objArr[3], (FrameLayout) objArr[2], (ProgressBar) objArr[5], (ImageView) objArr[4], (TextView) objArr[6],  (LinearLayout) objArr[1]);
        // The root has no id entry and no base-class field, so it is held privately here.
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // With no observed fields, no change is handled and every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
