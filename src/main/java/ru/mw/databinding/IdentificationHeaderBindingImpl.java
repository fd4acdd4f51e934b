/*
 * Binds the identification_header layout, with no variables or observed fields. Construction maps
 * four slots, assigns the three id views and the root LinearLayout, then invalidates, so a rebind
 * is scheduled. mDirtyFlags under the object's lock tracks whether a rebind is pending, and
 * executeBindings only clears it.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class IdentificationHeaderBindingImpl extends IdentificationHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout contains no includes.
    sIncludes = null;
    // Id lookups fill slots 1 to 3: header info, title, country spinner.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerInfo, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.countrySpinner, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;
  public IdentificationHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: slot 0 is the root LinearLayout, slots 1 to 3 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private IdentificationHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, so onFieldChange never has a field to handle.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (com.valrilix.kit.ui.widget.text.BodyText) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Flags go from -1 to 0x1, so hasPendingBindings reports true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned, not ORed; 0x1 is the only bit this binding uses.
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
    // No variables exist; any id is accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind, since no expressions are bound.
      mDirtyFlags = 0;
    }
  }
}
