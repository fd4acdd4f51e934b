/*
 * Concrete binding for the activity_payment layout, with no variables or expressions. The
 * constructor collects views into a five-slot array through mapBindings and passes them to the
 * superclass fields. mDirtyFlags tracks pending work: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is non-zero. These
 * methods synchronize on the instance when touching the flag.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public class ActivityPaymentBindingImpl extends ActivityPaymentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Positions of the views with ids in the mapped bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Indices 1 to 4 must match the positions read in the private constructor. Index 0 is the
    // remaining slot, and the constructor uses it for the root FrameLayout.
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.list, 2);
    sViewsWithIds.put(R.id.pinned_container, 3);
    sViewsWithIds.put(R.id.empty_placeholder, 4);
  }

  /**
   * The flag starts with every bit set; the constructor's invalidateAll call immediately replaces
   * it with 1.
   */
  private long mDirtyFlags = -1;
  public ActivityPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityPaymentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[0]
        , (FrameLayout) bindings[4]
        , (RecyclerView) bindings[2]
        , (LinearLayout) bindings[3]
        );
    // The root's tag is no longer needed once mapBindings has run. setRootTag then associates this
    // binding with the root view.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // No variables are declared, so every id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
