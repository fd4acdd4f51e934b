/*
 * Declares the data binding type for the fingerprint dialog, which holds its accept and skip
 * buttons, together with the static factories that create it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the dialog_fingerprint layout, and both bind overloads end
 * in ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Concrete setup is left to subclasses through the
 * protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class DialogFingerprintBinding extends ViewDataBinding {
  @NonNull
  public final Button accept;

  @NonNull
  public final Button skip;

  /**
   * _localFieldCount is passed straight to ViewDataBinding along with the component and root.
   */
  protected DialogFingerprintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accept, Button skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.skip = skip;
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent is given and attachToRoot is false, so the root of the returned binding is
    // detached.
    return (DialogFingerprintBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fingerprint, null, false, _bindingComponent);
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (DialogFingerprintBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fingerprint, root, attachToRoot, _bindingComponent);
  }

  public static DialogFingerprintBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFingerprintBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from dialog_fingerprint; bind receives that layout ID
    // to choose the binding type.
    return (DialogFingerprintBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.dialog_fingerprint);
  }
}
