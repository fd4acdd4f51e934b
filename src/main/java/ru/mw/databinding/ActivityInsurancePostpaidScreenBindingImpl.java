/*
 * Concrete binding for activity_insurance_postpaid_screen, whose executeBindings writes no values
 * into views. Construction runs mapBindings over a six-slot array and passes five slots to the
 * superclass. The root LinearLayout is kept in slot 0. A dirty flag, set by invalidateAll and
 * cleared by executeBindings under this object's lock, is the only state it manages.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ActivityInsurancePostpaidScreenBindingImpl extends ActivityInsurancePostpaidScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Maps view ids to array slots: image to 1, title to 2, text to 3, showPolicy to 4 and close
     * to 5. Slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.text, 3);
        viewsWithIds.put(R.id.showPolicy, 4);
        viewsWithIds.put(R.id.close, 5);
    }

    public ActivityInsurancePostpaidScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots means the root plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                ActivityInsurancePostpaidScreenBindingImpl.includes, ActivityInsurancePostpaidScreenBindingImpl.viewsWithIds));
    }

    private ActivityInsurancePostpaidScreenBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters: slot 5 becomes close, 1 image, 4
        // showPolicy, 3 text and 2 title.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[1], (Button) bindings[4],
                (TextView) bindings[3], (TextView) bindings[2]);
        // All bits start set, then invalidateAll narrows the value to 1 and requests a rebind.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only effect is that hasPendingBindings now returns false.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means any non-zero flag.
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
        // Requested after the flag is set, so a later check sees pending work.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false whatever changes, so no change makes the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable without storing it.
        return true;
    }
}
