/*
 * Abstract data-binding base for the empty_reports layout, exposing the LinearLayout root, a
 * TextView named resetButton and a TextView named emptyText. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward. The component-taking overloads run
 * ViewDataBinding.inflateInternal or bind with R.layout.empty_reports and cast the result to this
 * type.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class EmptyReportsBinding extends ViewDataBinding {
  /**
   * Declared as a TextView rather than a Button, so without a cast only TextView methods are
   * available on it.
   */
  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Views arrive as resetButton, rootLayout, emptyText, which is not the field order, so
   * subclasses must match this parameter order.
   */
  protected EmptyReportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView resetButton, LinearLayout rootLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.rootLayout = rootLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  public static EmptyReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EmptyReportsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_reports, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates a detached tree, so the caller must add getRoot() to a
    // parent itself.
    return (EmptyReportsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_reports, null, false, component);
  }

  public static EmptyReportsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyReportsBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmptyReportsBinding)bind(component, view, R.layout.empty_reports);
  }
}
