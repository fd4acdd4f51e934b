/*
 * Declares the data-binding class for the deleted_provider_form layout and holds its RecyclerView;
 * DeletedProviderFormBindingImpl supplies the binding logic. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads go through
 * ViewDataBinding's static bind. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public abstract class DeletedProviderFormBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * localFieldCount is the number of observable fields the subclass tracks; the concrete subclass
   * passes 0.
   */
  protected DeletedProviderFormBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DeletedProviderFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletedProviderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletedProviderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view bindings, this hands parent and attachToRoot to the library, which
    // inflates the layout and returns the binding object for it.
    return ViewDataBinding.<DeletedProviderFormBinding>inflateInternal(inflater, R.layout.deleted_provider_form, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeletedProviderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeletedProviderFormBinding>inflateInternal(inflater, R.layout.deleted_provider_form, null, false, component);
  }

  public static DeletedProviderFormBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeletedProviderFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind yields a ViewDataBinding for the given layout id, so the result is cast down
    // to this type.
    return (DeletedProviderFormBinding)bind(component, view, R.layout.deleted_provider_form);
  }
}
