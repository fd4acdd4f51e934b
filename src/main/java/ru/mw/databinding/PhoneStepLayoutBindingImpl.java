/*
 * Concrete data binding for phone_step_layout. Its public constructor has mapBindings collect the
 * root and eight id-tagged views into a nine-slot array, then passes each slot to the base
 * constructor. The layout declares no variables or observed fields, so setVariable reports true
 * for any id, onFieldChange never asks for a rebind, and executeBindings only resets the dirty
 * flags.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class PhoneStepLayoutBindingImpl extends PhoneStepLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null means the layout has no included layouts to bind.
    sIncludes = null;
    // Each view id maps to a slot in the bindings array, for example R.id.phone to slot 2. Slot 0
    // is reserved for the root ScrollView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.phone, 2);
    sViewsWithIds.put(R.id.pickFromContacts, 3);
    sViewsWithIds.put(R.id.oferta, 4);
    sViewsWithIds.put(R.id.oferta_simple, 5);
    sViewsWithIds.put(R.id.agreement_checkbox, 6);
    sViewsWithIds.put(R.id.help, 7);
    sViewsWithIds.put(R.id.next_btn, 8);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public PhoneStepLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 9 is the root plus the eight ids in sViewsWithIds, and it must cover the
    // highest slot index, 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PhoneStepLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class gets 0 observable local fields. The slots are cast in the base constructor's
    // parameter order: checkbox 6, content 1, help 7, button 8, oferta 4, ofertaSimple 5, phone 2,
    // pickFromContacts 3.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (com.valrilix.kit.ui.widget.button.brand.BrandButton) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (ru.mw.widget.EditTextWithErrorFix) bindings[2]
        , (android.widget.ImageButton) bindings[3]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The root's tag is cleared first, so setRootTag can then record this binding on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This marks the binding dirty and schedules a rebind, so the first frame runs
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the single flag this binding uses, and it stands for a full invalidation.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The method reports pending work until executeBindings resets the flags to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There is no layout variable to store, and the method returns true whatever variableId is.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a rebind consists only of clearing the flags
      // under the lock.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
