/*
 * Abstract data-binding base for the error layout, exposing the LinearLayout root, an action
 * Button and a message TextView. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate. Those that take a component inflate or bind
 * via ViewDataBinding using R.layout.error and cast the result, so the binding the library creates
 * for that layout must be an ErrorBinding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ErrorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  /**
   * A subclass supplies views in the order rootLayout, actionButton, messageText. The fields are
   * final and set only here.
   */
  protected ErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Button actionButton, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.error, root, attachToRoot, component);
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.error, null, false, component);
  }

  public static ErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind, whose argument order puts the component
    // first, unlike this method's own parameters.
    return (ErrorBinding)bind(component, view, R.layout.error);
  }
}
