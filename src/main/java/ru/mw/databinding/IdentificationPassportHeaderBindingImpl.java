/*
 * Concrete binding for the passport header layout, which has no variables and no observed fields.
 * The constructor maps six slots, passes five of them to the parent's fields, keeps the root
 * LinearLayout privately and marks itself dirty. executeBindings only clears the flag. When nested
 * in the fragment binding, this binding is invalidated and executed through that parent.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class IdentificationPassportHeaderBindingImpl extends IdentificationPassportHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Keys are view ids and values are slots in the bindings array. Slot 0 is the root without an
    // entry here, which is why the numbering starts at 1 and mapBindings receives 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_container, 1);
    sViewsWithIds.put(R.id.headerInfo, 2);
    sViewsWithIds.put(R.id.countrySpinner, 3);
    sViewsWithIds.put(R.id.name_changed_spinner_root, 4);
    sViewsWithIds.put(R.id.name_changed_spinner, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The value -1 marks every bit dirty until invalidateAll narrows the flags to bit 0.
   */
  private long mDirtyFlags = -1L;

  public IdentificationPassportHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private IdentificationPassportHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // mDirtyFlags is read and written only under this object's monitor, here and in
        // hasPendingBindings and executeBindings.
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
    // Returns true for every variableId and keeps nothing, whatever value is passed.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole execution, so hasPendingBindings reports false afterwards.
      mDirtyFlags = 0;
    }
  }
}
