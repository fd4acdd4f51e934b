/*
 * Concrete binding for the status-holder layout, which has no variables and no observed fields.
 * The constructor collects the layout's views into an array by slot, hands them to the parent's
 * fields, tags the root and marks everything dirty. executeBindings only clears the dirty flag, so
 * a rebind updates no view.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class IdentificationListStatusHolderBindingImpl extends IdentificationListStatusHolderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Keys are view ids and values are slots in the bindings array. Slot 0 is the root frame
    // without an entry here, so the numbering starts at 1 and the array size passed to mapBindings
    // is 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarContainer, 1);
    sViewsWithIds.put(R.id.avatar, 2);
    sViewsWithIds.put(R.id.check, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.subtitle, 5);
  }

  /**
   * The value -1 sets every bit, so the binding counts as dirty from construction until
   * invalidateAll narrows the flags to bit 0.
   */
  private long mDirtyFlags = -1L;

  public IdentificationListStatusHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private IdentificationListStatusHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // The root container's tag is cleared, and setRootTag then stores this binding on the root, so
    // a later lookup on that view can find it.
    this.rootContainer.setTag(null);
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
    // Returns true for every variableId and stores nothing, whatever value is passed.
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
      // Resetting the flags to 0 is the only work done, after which hasPendingBindings reports
      // false.
      mDirtyFlags = 0;
    }
  }
}
