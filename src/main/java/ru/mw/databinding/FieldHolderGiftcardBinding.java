/*
 * Data-binding holder for the field_holder_giftcard layout that exposes its RecyclerView to
 * callers. The inflate overloads inflate that layout through ViewDataBinding.inflateInternal. bind
 * and bindWithComponent attach to a view that is already inflated. Overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the view
 * lookup and the rebind cycle.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public abstract class FieldHolderGiftcardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives the RecyclerView that the subclass has already found in the layout, and passes
   * _localFieldCount to ViewDataBinding unchanged.
   */
  protected FieldHolderGiftcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FieldHolderGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldHolderGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing R.layout.field_holder_giftcard is what makes the result castable to this class.
    return ViewDataBinding.<FieldHolderGiftcardBinding>inflateInternal(inflater, R.layout.field_holder_giftcard, root, attachToRoot, component);
  }

  @NonNull
  public static FieldHolderGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldHolderGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return ViewDataBinding.<FieldHolderGiftcardBinding>inflateInternal(inflater, R.layout.field_holder_giftcard, null, false, component);
  }

  @Deprecated
  public static FieldHolderGiftcardBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from field_holder_giftcard, because the binding is
    // resolved by that layout id.
    return (FieldHolderGiftcardBinding)bind(component, view, R.layout.field_holder_giftcard);
  }

  public static FieldHolderGiftcardBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
