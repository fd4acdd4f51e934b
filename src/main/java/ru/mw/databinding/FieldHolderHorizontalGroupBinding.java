/*
 * Data-binding holder for the field_holder_horizontal_group layout that exposes one LinearLayout
 * as horizontalGroup. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, optionally into a parent. bind and bindWithComponent wrap a
 * view that is already inflated. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The implementing subclass does the view mapping and the
 * rebind cycle.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FieldHolderHorizontalGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout horizontalGroup;

  /**
   * horizontalGroup arrives already resolved from the layout. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FieldHolderHorizontalGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout horizontalGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGroup = horizontalGroup;
  }

  @NonNull
  public static FieldHolderHorizontalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was ever set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldHolderHorizontalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class inflateInternal produces, so it must stay
    // field_holder_horizontal_group for the returned type to match.
    return ViewDataBinding.<FieldHolderHorizontalGroupBinding>inflateInternal(inflater, R.layout.field_holder_horizontal_group, root, attachToRoot, component);
  }

  @NonNull
  public static FieldHolderHorizontalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldHolderHorizontalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the view is created detached and without
    // parent-derived layout params.
    return ViewDataBinding.<FieldHolderHorizontalGroupBinding>inflateInternal(inflater, R.layout.field_holder_horizontal_group, null, false, component);
  }

  @Deprecated
  public static FieldHolderHorizontalGroupBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only if the view was inflated from field_holder_horizontal_group.
    return (FieldHolderHorizontalGroupBinding)bind(component, view, R.layout.field_holder_horizontal_group);
  }

  public static FieldHolderHorizontalGroupBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
