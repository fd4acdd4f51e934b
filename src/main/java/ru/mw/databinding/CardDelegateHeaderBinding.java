/*
 * Abstract data-binding base for the `card_delegate_header` layout. It exposes the `stepProgress`
 * progress bar as a typed field. The `inflate` overloads without a component argument pass
 * `DataBindingUtil.getDefaultComponent()` to the deprecated overloads. Those call
 * `ViewDataBinding.inflateInternal` with this layout's id. The `bind` overloads go through
 * `ViewDataBinding.bind` with the same layout id, and the library returns the concrete binding
 * class registered for that layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class CardDelegateHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar stepProgress;

  /**
   * `_localFieldCount` goes to `ViewDataBinding` as the number of observable fields this binding
   * tracks. `stepProgress` is kept as a final reference.
   */
  protected CardDelegateHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar stepProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepProgress = stepProgress;
  }

  @NonNull
  public static CardDelegateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardDelegateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<CardDelegateHeaderBinding>inflateInternal(inflater, R.layout.card_delegate_header, null, false, bindingComponent);
  }

  @NonNull
  public static CardDelegateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardDelegateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes `root` and `attachToRoot` through unchanged; attaching is left to the data-binding
    // library.
    return ViewDataBinding.<CardDelegateHeaderBinding>inflateInternal(inflater, R.layout.card_delegate_header, root, attachToRoot, bindingComponent);
  }

  public static CardDelegateHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardDelegateHeaderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The library's `bind` returns a general `ViewDataBinding`, which is cast to this type.
    // Passing a view inflated from a different layout id would give a different class or fail.
    return (CardDelegateHeaderBinding)bind(bindingComponent, view, R.layout.card_delegate_header);
  }
}
