/*
 * Data binding for a layout that has only a root view. The constructor stores the binding on the
 * root and schedules one rebind, and executeBindings only clears the dirty flag. bind checks the
 * root's layout tag before building a binding, while inflate goes through ViewDataBinding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

/**
 * Data binding for R.layout.loading, the progress shown while a screen loads; it is included by
 * other layouts (fragment_no_premium_info). It has no variables and no views with ids: only the root.
 */
public class LoadingBinding extends ViewDataBinding {
  /**
   * The initializer runs after super() returns, and invalidateAll in the constructor overwrites
   * the -1 before anything reads it.
   */
  private long mDirtyFlags = -1L;

  public LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // One slot, for the root; the result is not kept because there are no child views to store.
    mapBindings(bindingComponent, root, 1, null, null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The binding type is inferred from the return type; the default component is used.
    return ViewDataBinding.inflateInternal(inflater, R.layout.loading, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Data binding gives the root of this layout this tag; any other tag, including null, throws.
    if (!"layout/loading_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // The component is cast to DataBindingComponent; null passes the cast.
    return new LoadingBinding((DataBindingComponent) component, view);
  }
}
