/*
 * Binds the identification_hub_header layout, with no variables or observed fields. Construction
 * maps fourteen slots, passes thirteen of them to the base constructor, keeps slot 0 as the root
 * LinearLayout and invalidates, which schedules a rebind. mDirtyFlags, guarded by the object's
 * lock, only records whether a rebind is pending; executeBindings clears it and writes nothing to
 * the views.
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

public class IdentificationHubHeaderBindingImpl extends IdentificationHubHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // This layout includes no other layouts.
    sIncludes = null;
    // Each id gets a fixed slot from 1 to 13, and the constructor reads views back by these
    // numbers: the avatar is slot 2, so bindings[2] becomes the avatar field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarContainer, 1);
    sViewsWithIds.put(R.id.avatar, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.subtitle, 4);
    sViewsWithIds.put(R.id.warning, 5);
    sViewsWithIds.put(R.id.warning_text, 6);
    sViewsWithIds.put(R.id.description, 7);
    sViewsWithIds.put(R.id.buttonText, 8);
    sViewsWithIds.put(R.id.premiumBlock, 9);
    sViewsWithIds.put(R.id.titlePremium, 10);
    sViewsWithIds.put(R.id.descriptionPremium, 11);
    sViewsWithIds.put(R.id.buttonTextPremium, 12);
    sViewsWithIds.put(R.id.person_data, 13);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;
  public IdentificationHubHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fourteen slots: slot 0 for the root plus the thirteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private IdentificationHubHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's alphabetical order, so the slots appear out of
    // sequence, e.g. buttonText is slot 8 but the third argument.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Flags go from -1 to 0x1, so a rebind stays pending until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared; any id is accepted and nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields exist, so every change report returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no bound expressions, clearing the flags completes the rebind.
      mDirtyFlags = 0;
    }
  }
}
