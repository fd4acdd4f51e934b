/*
 * Abstract data binding for help_fragment that exposes its two included layouts, the help content
 * and the bottom buttons, as their own bindings. Each inflate and bind overload without a
 * component passes DataBindingUtil.getDefaultComponent() to the overload that takes one. That
 * overload lets ViewDataBinding create the concrete binding for R.layout.help_fragment.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

/**
 * Data binding base for R.layout.help_fragment: the help content and the buttons under it, each an
 * included layout with its own binding. HelpFragmentBindingImpl fills the fields.
 */
public abstract class HelpFragmentBinding extends ViewDataBinding {
  /**
   * Both included bindings are nullable, so callers have to check them before use.
   */
  @Nullable
  public final BottomButtonControllerBinding helpButtonsContainer;

  @Nullable
  public final HelpViewBinding helpContent;

  protected HelpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonControllerBinding helpButtonsContainer, HelpViewBinding helpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpButtonsContainer = helpButtonsContainer;
    this.helpContent = helpContent;
  }

  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the concrete binding for this layout, which the caller receives
    // typed as this abstract class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.help_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.help_fragment, null, false, component);
  }

  public static HelpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The view must come from help_fragment, because the
    // layout id is passed for ViewDataBinding to pick the binding.
    return ViewDataBinding.bind(component, view, R.layout.help_fragment);
  }
}
