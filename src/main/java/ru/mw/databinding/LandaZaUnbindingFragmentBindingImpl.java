/*
 * Concrete binding for the unbinding layout, with no variables or expressions. It maps the
 * inflated views once, passes nine of them to the parent and keeps the root ConstraintLayout in
 * its own field. Otherwise it only sets and clears a single dirty flag, so each rebind does
 * nothing.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class LandaZaUnbindingFragmentBindingImpl extends LandaZaUnbindingFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes=null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are the indices the constructor reads. For example, unbindLandaZaCloseCross
        // takes slot 1 and becomes closeCrossImage, and unbindWarningButton takes slot 9 and
        // becomes warningButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unbindLandaZaCloseCross, 1);
        sViewsWithIds.put(R.id.mir_pay_unbind_start, 2);
        sViewsWithIds.put(R.id.imgLandaZaUnbinding, 3);
        sViewsWithIds.put(R.id.unbindingTitle, 4);
        sViewsWithIds.put(R.id.unbindingSubtitle, 5);
        sViewsWithIds.put(R.id.unbind_result_warning, 6);
        sViewsWithIds.put(R.id.unbindWarningTitle, 7);
        sViewsWithIds.put(R.id.unbindWarningSubtitle, 8);
        sViewsWithIds.put(R.id.unbindWarningButton, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LandaZaUnbindingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root at 0 and the nine ids at 1 to 9. The constructor reads index 9,
        // so the array needs at least ten entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LandaZaUnbindingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.valrilix.kit.ui.widget.button.simple.SimpleButton) bindings[9]
            , (com.valrilix.kit.ui.widget.text.BodyText) bindings[8]
            , (com.valrilix.kit.ui.widget.text.HeaderText) bindings[7]
            , (com.valrilix.kit.ui.widget.text.BodyText) bindings[5]
            , (com.valrilix.kit.ui.widget.text.HeaderText) bindings[4]
            );
        // Slot 0 is the root, kept here because the parent declares no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones initializer runs after super returns, and this call then lowers the
                // flag to 0x1. Either value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them and always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to watch, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
