/*
 * Holds typed references to the list, the multiple-identification header and the progress bar of
 * the identification_hub_fragment layout. Callers create it through inflate or bind; the overloads
 * without a component fetch DataBindingUtil's default component and delegate to the deprecated
 * forms, which pass R.layout.identification_hub_fragment to the library and return the binding as
 * this type. The three fields are final, so a binding keeps the views it was made with.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public abstract class IdentificationHubFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout multipleIdentificationHeader;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only subclasses call this, with the three views already resolved; _localFieldCount goes to the
   * base class.
   */
  protected IdentificationHubFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, LinearLayout multipleIdentificationHeader,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.multipleIdentificationHeader = multipleIdentificationHeader;
    this.progress = progress;
  }

  @NonNull
  public static IdentificationHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every path that inflates this layout with a component ends here.
    return ViewDataBinding.<IdentificationHubFragmentBinding>inflateInternal(inflater, R.layout.identification_hub_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationHubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view is created detached.
    return ViewDataBinding.<IdentificationHubFragmentBinding>inflateInternal(inflater, R.layout.identification_hub_fragment, null, false, component);
  }

  @Deprecated
  public static IdentificationHubFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for this view before the cast.
    return (IdentificationHubFragmentBinding)bind(component, view, R.layout.identification_hub_fragment);
  }

  public static IdentificationHubFragmentBinding bind(@NonNull View view) {
    // For a view inflated elsewhere; uses the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
