/*
 * Concrete binding for mobile_confirm_layout, which has no variables or expressions. The
 * constructor has ViewDataBinding.mapBindings collect the root and the four views with IDs into an
 * array, passes them to the superclass by slot, tags the root and marks the binding dirty.
 * executeBindings only clears those dirty flags, which are read and written under the instance
 * lock.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class MobileConfirmLayoutBindingImpl extends MobileConfirmLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view ID to its slot in the bindings array. Slot 0 is left for the root layout,
    // which is why mapBindings is asked for five slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.unknownPhonePanel, 1);
    sViewsWithIds.put(R.id.txtPhone, 2);
    sViewsWithIds.put(R.id.btConfirm, 3);
    sViewsWithIds.put(R.id.btCancel, 4);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  public MobileConfirmLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to evaluate, running the bindings just clears the flags.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout declares no variables. The method stores nothing and returns true for any
    // variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private MobileConfirmLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The array slots follow sViewsWithIds: 4 is btCancel, 3 btConfirm, 2 txtPhone and 1
    // unknownPhonePanel. A local field count of 0 matches onFieldChange never handling a change.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root layout's tag once mapping is done, then setRootTag tags root with this
    // binding so DataBindingUtil.getBinding can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
      invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
