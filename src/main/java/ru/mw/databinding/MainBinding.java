/*
 * Declares the typed fields for the main layout's data binding and the static entry points that
 * create it. Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.main.
 * bind ends in the base class bind with the same layout id. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(), and a concrete subclass fills the fields
 * through the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

/**
 * Data binding for the main layout; the concrete implementation is MainBindingImpl.
 */
public abstract class MainBinding extends ViewDataBinding {

    /**
     * Set once in the constructor; the views are exposed as final public fields, not through
     * getters.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final LinearLayout mainFragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout toolbarDelete;
  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the shown
   * implementation passes 0.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CoordinatorLayout coordinatorLayout,
        LinearLayout mainFragment,
        Toolbar toolbar,
        LinearLayout toolbarDelete
  ) {
    super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.mainFragment = mainFragment;
        this.toolbar = toolbar;
        this.toolbarDelete = toolbarDelete;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root is not attached and gets no
    // layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding
            .<MainBinding>inflateInternal(inflater, R.layout.main, null, false, component);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // This non-deprecated overload only fills in the default component and forwards to the
        // deprecated one below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to inflateInternal, so any attaching is done by the
        // library, not here.
        return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, root, attachToRoot, component);
  }
  @Deprecated
  public static MainBinding bindWith(@NonNull View view, @Nullable Object component) {
    // Passes R.layout.main so the library can pick the binding class for this layout. The result
    // is typed generically, hence the cast.
    return (MainBinding)bind(component, view, R.layout.main);
  }

  public static MainBinding bind(@NonNull View view) {
        // Same as bindWith, using the default component.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
  }
}
