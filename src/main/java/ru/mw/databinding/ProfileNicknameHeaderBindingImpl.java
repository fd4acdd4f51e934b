/*
 * A concrete binding for profile_nickname_header that finds its three views once, in the
 * constructor, and tracks a dirty flag. With no variables or expressions in the layout, executing
 * bindings only clears the flag.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public class ProfileNicknameHeaderBindingImpl extends ProfileNicknameHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Holds two ids in slots 1 and 2; slot 0, the CardView root that becomes cardRoot, is found
   * without an entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addedNickname, 1);
    sViewsWithIds.put(R.id.nickname_chevron, 2);
  }

  /**
   * Starting with all bits set keeps the binding marked pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ProfileNicknameHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 3 slots: the root plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ProfileNicknameHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[0], (BodyText) bindings[1], (ImageView) bindings[2]);
    // Clears the root's inflated tag before setRootTag links the root to this binding.
    this.cardRoot.setTag(null);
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
    // Accepts any id without storing anything and always returns true.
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
        // Only resets the flag, since no expression writes to any view.
        mDirtyFlags = 0;
    }
  }
}
