/*
 * Declares the data-binding handle for the fingerprint_dialog_container layout, exposing a Button,
 * a LinearLayout container and the nested content binding as a FingerprintDialogContentBinding.
 * The inflate and bind overloads that take no component use DataBindingUtil's default one. All of
 * them forward to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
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

public abstract class FingerprintDialogContainerBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  /**
   * Holds a binding object, not a view; its own views are reached through it.
   */
  @NonNull
  public final FingerprintDialogContentBinding content;

  /**
   * Takes container, content and button in an order that differs from the field declarations, so
   * callers must follow this parameter order.
   */
  protected FingerprintDialogContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, FingerprintDialogContentBinding content,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.content = content;
    this.button = button;
  }

  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload marked deprecated, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FingerprintDialogContainerBinding>inflateInternal(inflater, R.layout.fingerprint_dialog_container, root, attachToRoot, component);
  }

  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with a null root and attachToRoot false.
    return ViewDataBinding.<FingerprintDialogContainerBinding>inflateInternal(inflater, R.layout.fingerprint_dialog_container, null, false, component);
  }

  public static FingerprintDialogContainerBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FingerprintDialogContainerBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this class.
    return (FingerprintDialogContainerBinding)bind(component, view, R.layout.fingerprint_dialog_container);
  }
}
