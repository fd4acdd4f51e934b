/*
 * Declares the data-binding handle for the find_deleted_provider layout, exposing a LinearLayout
 * container and a Button findProvider. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. They use
 * DataBindingUtil's default component unless one is passed, and because this class is abstract the
 * object returned is a concrete subclass.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FindDeletedProviderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button findProvider;

  /**
   * Stores the two child views after the superclass records the component, root and local field
   * count.
   */
  protected FindDeletedProviderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, Button findProvider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.findProvider = findProvider;
  }

  @NonNull
  public static FindDeletedProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FindDeletedProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FindDeletedProviderBinding>inflateInternal(inflater, R.layout.find_deleted_provider, root, attachToRoot, component);
  }

  @NonNull
  public static FindDeletedProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload that takes an explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FindDeletedProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FindDeletedProviderBinding>inflateInternal(inflater, R.layout.find_deleted_provider, null, false, component);
  }

  public static FindDeletedProviderBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FindDeletedProviderBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to create; the cast assumes it is of this type.
    return (FindDeletedProviderBinding)bind(component, view, R.layout.find_deleted_provider);
  }
}
