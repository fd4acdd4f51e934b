/*
 * Concrete binding for deleted_provider_form with no variables and no bound expressions. The
 * public constructor maps the root and the DPFieldsRecycler view into a two-slot array, passes the
 * recycler up to the base class and marks everything dirty. dirtyFlags, guarded by synchronizing
 * on this, is set by invalidateAll and cleared by executeBindings. hasPendingBindings reports
 * whether dirtyFlags is non-zero.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public class DeletedProviderFormBindingImpl extends DeletedProviderFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts emptyBindings;

  @Nullable
  private static final SparseIntArray sparseIntArray;

  @NonNull
  private final LinearLayout layout;

  private long dirtyFlags;

  public DeletedProviderFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                        @NonNull View root) {
    // mapBindings fills slot 0 with the root and slot 1 with the view whose id sparseIntArray maps
    // to 1; the 2 is the array size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, emptyBindings, sparseIntArray));
  }

  private DeletedProviderFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (RecyclerView) bindings[1]
      );
    // -1 marks all flags dirty until invalidateAll below replaces it with 1 and schedules a
    // rebind.
    this.dirtyFlags = -1L;
    this.layout = (LinearLayout) bindings[0];
    // Clears the layout's tag once mapping is done; setRootTag then records this binding on root.
    this.layout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so nothing is stored and true is returned for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldCount is 0, so no observable field is registered and there is never a change to
    // act on.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, running the bindings only clears the dirty state, which
      // makes hasPendingBindings return false afterwards.
      this.dirtyFlags = 0;
    }
  }

  static {
    // null means the layout has no included layouts; the array maps DPFieldsRecycler to slot 1 of
    // the mapBindings result.
    emptyBindings = null;
    sparseIntArray = new SparseIntArray();
    sparseIntArray.put(R.id.DPFieldsRecycler, 1);
  }
}
