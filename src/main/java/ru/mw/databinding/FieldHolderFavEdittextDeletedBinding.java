/*
 * Declares the data-binding holder for the field_holder_fav_edittext_deleted layout, with typed
 * fields for a LinearLayout content area, an ImageButton and two TextViews. Unlike the
 * view-binding classes, the static factories do not find children themselves: they delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The constructor is protected, so
 * only a subclass supplies the resolved child views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FieldHolderFavEdittextDeletedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageButton copyContentButton;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView labelView;

  protected FieldHolderFavEdittextDeletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, ImageButton copyContentButton, TextView hintView,
      TextView labelView) {
    // The base class receives the binding component, root view and local field count; the child
    // views are kept here so callers reach them without further lookups.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.copyContentButton = copyContentButton;
    this.hintView = hintView;
    this.labelView = labelView;
  }

  @NonNull
  public static FieldHolderFavEdittextDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldHolderFavEdittextDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID tells the data-binding library which generated binding to create for the
    // inflated tree; root and attachToRoot are passed through unchanged.
    return ViewDataBinding.<FieldHolderFavEdittextDeletedBinding>inflateInternal(inflater, R.layout.field_holder_fav_edittext_deleted, root, attachToRoot, component);
  }

  @NonNull
  public static FieldHolderFavEdittextDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldHolderFavEdittextDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldHolderFavEdittextDeletedBinding>inflateInternal(inflater, R.layout.field_holder_fav_edittext_deleted, null, false, component);
  }

  public static FieldHolderFavEdittextDeletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldHolderFavEdittextDeletedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base-class result to this type; the layout ID identifies which
    // generated binding to build for the view.
    return (FieldHolderFavEdittextDeletedBinding)ViewDataBinding.bind(component, view, R.layout.field_holder_fav_edittext_deleted);
  }
}
