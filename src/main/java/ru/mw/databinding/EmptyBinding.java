/*
 * Abstract data-binding base for the empty layout, holding the LinearLayout root as rootLayout and
 * a TextView as emptyText. Each inflate or bind overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. That overload
 * calls ViewDataBinding.inflateInternal or bind with R.layout.empty and casts the result. The cast
 * relies on the data binding library producing an EmptyBinding subclass for that layout id.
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

public abstract class EmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
   * fields from it.
   */
  protected EmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (EmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (EmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty, null, false, component);
  }

  public static EmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmptyBinding)bind(component, view, R.layout.empty);
  }
}
