/*
 * Holds typed references to the title, header info text and country spinner views of the
 * identification_header layout. It is built either on its own through inflate or bind, or as the
 * header field of the full identification binding, which includes this layout. Every inflate
 * overload ends in the library's inflateInternal with R.layout.identification_header, and both
 * bind methods end in the base bind call.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public abstract class IdentificationHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView countrySpinner;

  @NonNull
  public final BodyText headerInfo;

  @NonNull
  public final TextView title;

  /**
   * Views arrive already located by the subclass; each goes to the final field of the same name.
   */
  protected IdentificationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countrySpinner, BodyText headerInfo, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countrySpinner = countrySpinner;
    this.headerInfo = headerInfo;
    this.title = title;
  }

  @NonNull
  public static IdentificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view under root, false only borrows root's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IdentificationHeaderBinding>inflateInternal(inflater, R.layout.identification_header, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view lacks parent layout params until it is added somewhere.
    return ViewDataBinding.<IdentificationHeaderBinding>inflateInternal(inflater, R.layout.identification_header, null, false, component);
  }

  @Deprecated
  public static IdentificationHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding for the identification_header layout id
    // passed here.
    return (IdentificationHeaderBinding)bind(component, view, R.layout.identification_header);
  }

  public static IdentificationHeaderBinding bind(@NonNull View view) {
    // For a view inflated elsewhere; delegates with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
