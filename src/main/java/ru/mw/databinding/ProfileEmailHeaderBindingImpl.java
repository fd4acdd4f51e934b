/*
 * A concrete binding for profile_email_header that finds its six views once, in the constructor,
 * and keeps a dirty flag. The layout has no variables or expressions, so a rebind only clears that
 * flag and never writes to a view.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ProfileEmailHeaderBindingImpl extends ProfileEmailHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addEmailContainer, 1);
    sViewsWithIds.put(R.id.emailTitles, 2);
    sViewsWithIds.put(R.id.addedEmail, 3);
    sViewsWithIds.put(R.id.securitySubtitle, 4);
    sViewsWithIds.put(R.id.btAddEmail, 5);
  }

  /**
   * Starting at -1L, with all bits set, makes the binding report pending work even before the
   * constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public ProfileEmailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array: the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProfileEmailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[3], (ImageButton) bindings[5], (LinearLayout) bindings[0], (LinearLayout) bindings[2], (LinearLayout) bindings[4]);
    // Clears the tag the inflated root carries; setRootTag then links the root view to this
    // binding.
    this.headerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
    // Stores nothing and reports every id, known or not, as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is all a rebind does here, and hasPendingBindings then returns false.
        mDirtyFlags = 0;
    }
  }
}
