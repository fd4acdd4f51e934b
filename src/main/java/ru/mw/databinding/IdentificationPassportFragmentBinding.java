/*
 * Declares the data-binding contract for the identification_passport_fragment layout: a toolbar,
 * four ClearableEditTextLight inputs each wrapped in a TextInputLayout, a confirm text, two
 * containers, a WebView and the nested binding of the included header layout. The static inflate
 * and bind overloads delegate to ViewDataBinding. Each overload without a component calls its
 * deprecated counterpart with DataBindingUtil's default component. The final fields are set once,
 * by the subclass constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public abstract class IdentificationPassportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView bigOrangeConfirm;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final TextInputLayout dateInputLayout;

  /**
   * headerBinding is a binding object of its own for the included identification_passport_header
   * layout, not a view. Its widgets are reached through its fields, for example
   * headerBinding.countrySpinner.
   */
  @NonNull
  public final IdentificationPassportHeaderBinding headerBinding;

  @NonNull
  public final ClearableEditTextLight passportDate;

  @NonNull
  public final LinearLayout passportForm;

  @NonNull
  public final TextInputLayout passportInputLayout;

  @NonNull
  public final ClearableEditTextLight passportNumber;

  @NonNull
  public final ClearableEditTextLight passportSource;

  @NonNull
  public final ClearableEditTextLight passportSourceCode;

  @NonNull
  public final TextInputLayout sourceInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout underCountryContainer;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable local fields the base class tracks; the subclass
   * passes 1 for the header. The view arguments must arrive in this exact order, because several
   * share a type: four TextInputLayouts and four ClearableEditTextLights.
   */
  protected IdentificationPassportFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bigOrangeConfirm, TextInputLayout codeInputLayout,
      TextInputLayout dateInputLayout, IdentificationPassportHeaderBinding headerBinding,
      ClearableEditTextLight passportDate, LinearLayout passportForm,
      TextInputLayout passportInputLayout, ClearableEditTextLight passportNumber,
      ClearableEditTextLight passportSource, ClearableEditTextLight passportSourceCode,
      TextInputLayout sourceInputLayout, Toolbar toolbar, LinearLayout underCountryContainer,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigOrangeConfirm = bigOrangeConfirm;
    this.codeInputLayout = codeInputLayout;
    this.dateInputLayout = dateInputLayout;
    this.headerBinding = headerBinding;
    this.passportDate = passportDate;
    this.passportForm = passportForm;
    this.passportInputLayout = passportInputLayout;
    this.passportNumber = passportNumber;
    this.passportSource = passportSource;
    this.passportSourceCode = passportSourceCode;
    this.sourceInputLayout = sourceInputLayout;
    this.toolbar = toolbar;
    this.underCountryContainer = underCountryContainer;
    this.webView = webView;
  }

  @NonNull
  public static IdentificationPassportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentificationPassportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the fragment root is returned detached and
    // receives no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.identification_passport_fragment, null, false, component);
  }

  @NonNull
  public static IdentificationPassportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentificationPassportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, inflateInternal adds the layout to parent, so parent must be
    // non-null in that case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.identification_passport_fragment, parent, attachToParent, component);
  }

  public static IdentificationPassportFragmentBinding bind(@NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentificationPassportFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from identification_passport_fragment, because
    // ViewDataBinding.bind resolves the binding by this layout id.
    return (IdentificationPassportFragmentBinding)bind(component, view, R.layout.identification_passport_fragment);
  }
}
