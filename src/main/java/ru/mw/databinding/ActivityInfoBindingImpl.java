/*
 * Concrete binding for activity_info whose executeBindings writes no values into views. The public
 * constructor fills a three-slot view array through mapBindings and passes the slots to the
 * superclass. It then marks the binding dirty, so a rebind is requested. The whole lifecycle turns
 * on mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears
 * it, each step under this object's lock.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ActivityInfoBindingImpl extends ActivityInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Maps view ids to slots in the bindings array: image goes to slot 1 and content to slot 2.
     * Slot 0 holds the root ScrollView, which mapBindings fills from root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.content, 2);
    }

    public ActivityInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 means the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                ActivityInfoBindingImpl.includes, ActivityInfoBindingImpl.viewsWithIds));
    }

    private ActivityInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // bindings[2] is content and bindings[1] is image, following the slot numbers in
        // viewsWithIds.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1]);
        // -1 sets every bit, and invalidateAll below replaces it with 1 before the constructor
        // returns.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears any tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only work done, so hasPendingBindings returns false until
            // the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true whenever the flags are non-zero, for example right after construction
            // or after invalidateAll, and false after executeBindings.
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
        // The rebind is requested only after the flag is set, so the pending state is already
        // visible when it runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id and value.
        return true;
    }
}
