/*
 * Concrete binding for terms_cvc with no variables and no observed fields, so binding work reduces
 * to keeping a dirty flag. The public constructor maps the view tree into a four-slot array and
 * passes the three id-tagged views to the parent class. It then tags the root and schedules a
 * first pass. executeBindings only clears the flag, so a pass changes no view.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.mw.R;

public class TermsCvcBindingImpl extends TermsCvcBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
      null;

  /**
   * Gives each view id its slot in the array that mapBindings fills; slot 0 holds the root
   * LinearLayout, so the ids take 1 to 3, e.g. R.id.value lands in bindings[2] and becomes
   * cvvValue.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit_text_wrap, 1);
    sViewsWithIds.put(R.id.value, 2);
    sViewsWithIds.put(R.id.btCvvInfo, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1L;

  public TermsCvcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 4 is the root slot plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TermsCvcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        , (ru.mw.widget.ClearableEditTextLight) bindings[2]
        );
    // The root is kept here because the parent class has no field for it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so later bind calls on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a rebind is pending; requestRebind then schedules
        // executeBindings.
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
    boolean variableSet = true;
      // No layout variables exist, so the method returns true for every id and ignores the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observable field is watched and changes never
    // request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to zero is what makes hasPendingBindings report false after a pass.
      mDirtyFlags = 0;
    }
  }

}
