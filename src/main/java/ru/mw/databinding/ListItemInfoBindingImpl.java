/*
 * Concrete list_item_info binding. The constructor maps the views by id into the inherited fields,
 * stores the binding on the root and marks it dirty. The rebind that follows only clears the dirty
 * flag, because nothing is bound to these views.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.mw.R;

/** Binding for list_item_info: no variables or expressions, only its four views. */
public class ListItemInfoBindingImpl extends ListItemInfoBinding {

    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 4 become the four view
     * fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_title, 1);
        sViewsWithIds.put(R.id.info_content, 2);
        sViewsWithIds.put(R.id.info_image, 3);
        sViewsWithIds.put(R.id.info_image_progressbar, 4);
    }

    public ListItemInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, slot 0 for the root and 1 to 4 for the ids above; the null
        // argument means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ListItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so the binding tracks no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above; setRootTag then stores this binding on the
        // root, where DataBindingUtil.getBinding looks for it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag; setting it and calling requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId without storing anything.
        return true;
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

    /**
     * Starts with all bits set, but field initializers run after super() returns, so the
     * constructor's invalidateAll replaces it with 0x1 right away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
