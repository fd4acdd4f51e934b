/*
 * A concrete binding for profile_phone_number_header that collects its fourteen views into an
 * array once, in the constructor, and hands them to the base class by slot index. The layout has
 * no variables or expressions, so the dirty flag only tracks whether the first, empty rebind has
 * happened yet.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ProfilePhoneNumberHeaderBindingImpl extends ProfilePhoneNumberHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps thirteen ids to slots 1 through 13, and these numbers must agree with the indexes cast in
   * the constructor; the root takes slot 0 and has no entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.profilePhone, 1);
    sViewsWithIds.put(R.id.identification_container, 2);
    sViewsWithIds.put(R.id.talvoLix, 3);
    sViewsWithIds.put(R.id.identification_image, 4);
    sViewsWithIds.put(R.id.identification_text_container, 5);
    sViewsWithIds.put(R.id.identification_title, 6);
    sViewsWithIds.put(R.id.identification_body, 7);
    sViewsWithIds.put(R.id.chevron, 8);
    sViewsWithIds.put(R.id.identification_requests_view, 9);
    sViewsWithIds.put(R.id.identificatin_requests_logo, 10);
    sViewsWithIds.put(R.id.identification_requests_text, 11);
    sViewsWithIds.put(R.id.identification_requests_text_container, 12);
    sViewsWithIds.put(R.id.identification_requests_chevron, 13);
  }

  /**
   * -1L sets every bit, so hasPendingBindings is true from construction until executeBindings
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ProfilePhoneNumberHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root plus the thirteen mapped ids, one for each field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ProfilePhoneNumberHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, identificationChevron is slot 8 (chevron), identificationCard is slot 3
    // (talvoLix), and rootLayout is slot 0. A wrong index fails here with
    // ClassCastException.
    super(bindingComponent, root, 0, (ImageView) bindings[8], (ImageView) bindings[10], (TextView) bindings[7], (LinearLayout) bindings[2], (ImageView) bindings[4], (ImageView) bindings[13], (LinearLayout) bindings[11], (TextView) bindings[12], (LinearLayout) bindings[9], (LinearLayout) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[1]);
    // Clears the tag the inflated root carries, then links the root to this binding with
    // setRootTag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings through requestRebind.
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
    // Stores nothing and reports every id as set, whatever its value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag; there are no expressions to evaluate or views to update.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
