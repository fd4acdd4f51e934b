/*
 * Concrete binding for the premium features layout, which binds no variables and observes no
 * fields. The static viewsWithIds table gives each child id a slot, mapBindings fills a 12-slot
 * array from the inflated tree, and the private constructor passes those slots to the superclass
 * in its parameter order. After that, the only state is mDirtyFlags, which invalidateAll sets and
 * executeBindings clears.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class LayoutPremiumFeaturesBindingImpl
extends LayoutPremiumFeaturesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers run from 1 to 11 in the order the ids are put. Slot 0 is the root container,
     * which has no entry here.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray;
        viewsWithIds = sparseIntArray = new SparseIntArray();
        int viewId = R.id.main_icon;
        sparseIntArray.put(viewId, 1);
        viewId = R.id.main_title;
        sparseIntArray.put(viewId, 2);
        viewId = R.id.card_icon;
        sparseIntArray.put(viewId, 3);
        viewId = R.id.card_text;
        sparseIntArray.put(viewId, 4);
        viewId = R.id.support_icon;
        sparseIntArray.put(viewId, 5);
        viewId = R.id.support_text;
        sparseIntArray.put(viewId, 6);
        viewId = R.id.sms_icon;
        sparseIntArray.put(viewId, 7);
        viewId = R.id.sms_text;
        sparseIntArray.put(viewId, 8);
        viewId = R.id.faq_text;
        sparseIntArray.put(viewId, 9);
        viewId = R.id.faq_link;
        sparseIntArray.put(viewId, 10);
        viewId = R.id.call_text;
        sparseIntArray.put(viewId, 11);
    }

    public LayoutPremiumFeaturesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The twelve slots are the root plus the eleven ids. For example, R.id.call_text is put at
        // index 11, and objectArray[11] is the first argument, so it becomes callText.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, includes, viewsWithIds));
    }

    private LayoutPremiumFeaturesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Index 0 goes to container, so container and the root view are the same RelativeLayout.
        super(bindingComponent, view, 0, (TextView)objectArray[11], (ImageView)objectArray[3], (TextView)objectArray[4], (TextView)objectArray[10], (TextView)objectArray[9], (ImageView)objectArray[1], (TextView)objectArray[2], (RelativeLayout)objectArray[0], (ImageView)objectArray[7], (TextView)objectArray[8], (ImageView)objectArray[5], (TextView)objectArray[6]);
        this.mDirtyFlags = -1L;
        // Clears the root tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.container.setTag(null);
        this.setRootTag(view);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, running the bindings just resets the flag to 0.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Returns true for any variable id without storing the value.
        return true;
    }
}
