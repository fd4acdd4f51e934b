/*
 * Concrete binding for the SMS notification layout, which binds no variables and observes no
 * fields, so its only state is a dirty flag. The constructor maps the views into an array through
 * viewsWithIds, hands them to the superclass, tags the root and marks everything dirty.
 * executeBindings then only clears the flag.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class LayoutDetailSmsNotificationMessageBindingImpl
extends LayoutDetailSmsNotificationMessageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child id to its slot in the array from mapBindings. Slot 0 is left for the
     * ScrollView root, so the five children take slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView mboundView0;

    static {
        SparseIntArray sparseIntArray;
        viewsWithIds = sparseIntArray = new SparseIntArray();
        int viewId = R.id.imgTop;
        sparseIntArray.put(viewId, 1);
        viewId = R.id.txtDesc2;
        sparseIntArray.put(viewId, 2);
        viewId = R.id.btSettings;
        sparseIntArray.put(viewId, 3);
        viewId = R.id.closeButton;
        sparseIntArray.put(viewId, 4);
        viewId = R.id.notNowButton;
        sparseIntArray.put(viewId, 5);
    }

    public LayoutDetailSmsNotificationMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Asks for 6 slots: the root at index 0 plus the five ids above. For example,
        // R.id.btSettings is put at index 3, which the private constructor passes as the settings
        // button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private LayoutDetailSmsNotificationMessageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (Button)objectArray[3], (Button)objectArray[4], (ImageView)objectArray[1], (Button)objectArray[5], (TextView)objectArray[2]);
        // Starts with all bits set; invalidateAll below narrows this to 1 and requests a rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ScrollView)objectArray[0];
        // Clears the tag on the root after mapping; setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so running the bindings only marks them done,
        // which makes hasPendingBindings false.
        synchronized (this) {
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
        // localFieldCount is 0, so no observed field is registered and no change can trigger a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Stores nothing and returns true for every variable id.
        return true;
    }
}
