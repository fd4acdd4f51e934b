/*
 * Concrete binding for the unbinding result layout, with no variables or expressions. The
 * constructor collects the views once through mapBindings, hands seven to the parent and keeps the
 * root ConstraintLayout itself. The remaining overrides only manage one dirty flag, so a rebind
 * updates no view.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class LandaZaUnbindingResultFragmentBindingImpl extends LandaZaUnbindingResultFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes=null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // linearLayout6 takes slot 1, which the constructor passes as contentLayout.
        // unbind_mir_pay_result_container takes slot 5 and becomes resultContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout6, 1);
        sViewsWithIds.put(R.id.imgLandaZaUnbindingSuccess, 2);
        sViewsWithIds.put(R.id.unbindingResultTitle, 3);
        sViewsWithIds.put(R.id.unbindingResultSubtitle, 4);
        sViewsWithIds.put(R.id.unbind_mir_pay_result_container, 5);
        sViewsWithIds.put(R.id.unbind_mir_pay_goto_card, 6);
        sViewsWithIds.put(R.id.unbind_mir_pay_goto_main, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LandaZaUnbindingResultFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root at 0 and the seven ids at 1 to 7. Index 7 is the highest read,
        // so the array needs at least eight entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LandaZaUnbindingResultFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valrilix.kit.ui.widget.button.brand.BrandButton) bindings[6]
            , (com.valrilix.kit.ui.widget.button.simple.SimpleButton) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.valrilix.kit.ui.widget.text.BodyText) bindings[4]
            , (com.valrilix.kit.ui.widget.text.HeaderText) bindings[3]
            );
        // Slot 0 is the root, held here because the parent has no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones initializer has already run when the constructor calls this, and
                // this call lowers the flag to 0x1. Any nonzero value is reported as pending.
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
        // Always returns true whatever id or value is passed; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag and does nothing else, because there are no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
