/*
 * Concrete binding for limit_warning_body. mapBindings fills a two-slot array, with the root
 * LinearLayout at slot 0 and the view with id body at slot 1, and the constructor passes both to
 * the superclass. No variables are bound, so executeBindings only clears the dirty flag that
 * invalidateAll sets.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public class LimitWarningBodyBindingImpl
extends LimitWarningBodyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray;
        viewsWithIds = sparseIntArray = new SparseIntArray();
        int viewId = R.id.body;
        sparseIntArray.put(viewId, 1);
    }

    public LimitWarningBodyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // For example, R.id.body maps to 1, so objectArray[1] becomes bodyText, and
        // objectArray[0], the root, becomes rootLayout.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }

    private LimitWarningBodyBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (BodyText)objectArray[1], (LinearLayout)objectArray[0]);
        this.mDirtyFlags = -1L;
        // Clears the root's tag after mapping; setRootTag then records this binding on the view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once.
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
        // No observed fields are registered, since localFieldCount is 0, so this never requests a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }
}
