/*
 * Holds typed references to the views of the identification_full_fragment_mvi layout, including a
 * nested binding for its included header. Instances come only from the static inflate and bind
 * methods. The overloads without a component fetch DataBindingUtil's default component and forward
 * to the deprecated overloads, which pass the layout id to the library and return the result as
 * this type. The fields are final and set once, so a binding keeps the views it was created with.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class IdentificationFullFragmentMviBinding extends ViewDataBinding {
  @NonNull
  public final WebView countriesGuideWebView;

  @NonNull
  public final IdentificationHeaderBinding header;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout identificationMainContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only subclasses call this, with every view already located; _localFieldCount is handed to the
   * base class unchanged.
   */
  protected IdentificationFullFragmentMviBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView countriesGuideWebView, IdentificationHeaderBinding header,
      FrameLayout contentContainer, LinearLayout identificationMainContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countriesGuideWebView = countriesGuideWebView;
    this.header = header;
    this.contentContainer = contentContainer;
    this.identificationMainContainer = identificationMainContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static IdentificationFullFragmentMviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationFullFragmentMviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IdentificationFullFragmentMviBinding>inflateInternal(inflater, R.layout.identification_full_fragment_mvi, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationFullFragmentMviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationFullFragmentMviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view stays detached until a caller adds it.
    return ViewDataBinding.<IdentificationFullFragmentMviBinding>inflateInternal(inflater, R.layout.identification_full_fragment_mvi, null, false, component);
  }

  @Deprecated
  public static IdentificationFullFragmentMviBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to produce for this view, and the result is
    // cast to this type, so the view should come from identification_full_fragment_mvi.
    return (IdentificationFullFragmentMviBinding)bind(component, view, R.layout.identification_full_fragment_mvi);
  }

  public static IdentificationFullFragmentMviBinding bind(@NonNull View view) {
    // Use this for a view inflated elsewhere; it goes through the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
