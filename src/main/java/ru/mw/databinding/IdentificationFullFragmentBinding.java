/*
 * Declares the data-binding type for the identification_full_fragment layout, holding a WebView, a
 * Toolbar, the top LinearLayout and a nested IdentificationHeaderBinding.
 * IdentificationFullFragmentBindingImpl supplies the views. The static methods route inflation and
 * binding through ViewDataBinding with either a given component or the default one.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IdentificationFullFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView countriesGuideText;

  /**
   * A binding object for the included identification_header layout rather than a view. The
   * subclass counts it as its one observed local field.
   */
  @NonNull
  public final IdentificationHeaderBinding header;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes the four views in this exact order, cast from its bindings slots 4, 2, 0
   * and 3.
   */
  protected IdentificationFullFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView countriesGuideText, IdentificationHeaderBinding header,
      LinearLayout root, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countriesGuideText = countriesGuideText;
    this.header = header;
    this.root = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public static IdentificationFullFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationFullFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under root with the given attach flag, and the library returns the
    // binding built for it.
    return ViewDataBinding.<IdentificationFullFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.identification_full_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationFullFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationFullFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the result carries no parent layout params and is not attached.
    return ViewDataBinding.<IdentificationFullFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.identification_full_fragment, null, false, component);
  }

  @Deprecated
  public static IdentificationFullFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from identification_full_fragment.
    return (IdentificationFullFragmentBinding)bind(component, view, ru.mw.R.layout.identification_full_fragment);
  }

  public static IdentificationFullFragmentBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
