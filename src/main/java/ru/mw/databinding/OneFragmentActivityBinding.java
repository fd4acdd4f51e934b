/*
 * Declares the data-binding type for one_fragment_activity, which exposes a content pane and a
 * progress bar. Instances come from the static inflate and bind overloads. These pass a binding
 * component, by default DataBindingUtil.getDefaultComponent(), to ViewDataBinding's
 * inflateInternal or bind. OneFragmentActivityBindingImpl extends this class and supplies the view
 * references through the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class OneFragmentActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentPane;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. The subclass shown
   * passes 0.
   */
  protected OneFragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentPane, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPane = contentPane;
    this.progressBar = progressBar;
  }

  @NonNull
  public static OneFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the deprecated overload, which does the
    // actual inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OneFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes here, attachToRoot goes straight to the library, which does
    // the attaching itself.
    return ViewDataBinding.<OneFragmentActivityBinding>inflateInternal(inflater, R.layout.one_fragment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static OneFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OneFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the caller must add getRoot() to a container.
    return ViewDataBinding.<OneFragmentActivityBinding>inflateInternal(inflater, R.layout.one_fragment_activity, null, false, component);
  }

  public static OneFragmentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OneFragmentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, so the result is cast to this type.
    return (OneFragmentActivityBinding)bind(component, view, R.layout.one_fragment_activity);
  }
}
