/*
 * Supplies the concrete binding for field_auto_payment, wiring the looked-up views into
 * FieldAutoPaymentBinding and keeping one dirty flag. The constructor maps the layout into a
 * six-slot array, hands the slots to the superclass, tags the root and calls invalidateAll, which
 * sets the flag and schedules a rebind. executeBindings only clears the flag, since no variables
 * or observable fields are bound.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class FieldAutoPaymentBindingImpl extends FieldAutoPaymentBinding  {

	@Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array filled by mapBindings; slot 0 is the root
        // LinearLayout, so slots 1 to 5 hold the named views and the count passed to mapBindings
        // is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fieldTitle, 1);
        sViewsWithIds.put(R.id.fieldSwitch, 2);
        sViewsWithIds.put(R.id.txtDetail, 3);
        sViewsWithIds.put(R.id.detailsPane, 4);
        sViewsWithIds.put(R.id.daySpinner, 5);
    }
	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * -1 has every bit set; the constructor's invalidateAll replaces it with 1, so
	 * hasPendingBindings stays true until executeBindings first runs.
	 */
	private long mDirtyFlags = -1L;
	public FieldAutoPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private FieldAutoPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots go out in the superclass parameter order, not slot order: daySpinner comes from
		// slot 5 and fieldTitle from slot 1.
		super(bindingComponent, root, 0
			, (Spinner) bindings[5]
			, (LinearLayout) bindings[4]
			, (SwitchCompat) bindings[2]
			, (TextView) bindings[1]
			, (TextView) bindings[3]
);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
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
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
