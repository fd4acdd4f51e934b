/*
 * Holds typed references to the views of the identification_fragment layout. These are six
 * ClearableEditTextLight inputs each paired with a TextInputLayout, a spinner TextView, a Toolbar,
 * several LinearLayout containers, a WebView, a BrandButton and a nested
 * IdentificationHeaderBinding. The constructor only stores references;
 * IdentificationFragmentBindingImpl finds every view in one mapBindings pass and passes them in.
 * The static inflate and bind methods hand the layout id to ViewDataBinding, and the versions
 * without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.widget.ClearableEditTextLight;

public abstract class IdentificationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout additionalContainer;

  @NonNull
  public final ClearableEditTextLight additionalDocument;

  @NonNull
  public final TextInputLayout additionalDocumentInputLayout;

  @NonNull
  public final TextView additionalDocumentSpinner;

  @NonNull
  public final ClearableEditTextLight birthDate;

  @NonNull
  public final TextInputLayout birthDateInputLayout;

  @NonNull
  public final BrandButton btNext;

  @NonNull
  public final ClearableEditTextLight firstName;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final WebView foreignCountriesText;

  /**
   * header is itself a binding for the included identification_header layout, not a view. The
   * subclass registers it as a contained binding and as its one observed field, so header's
   * rebinds run along with this one.
   */
  @NonNull
  public final IdentificationHeaderBinding header;

  /**
   * Holds bindings[0] in the subclass, the top LinearLayout of the inflated layout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ClearableEditTextLight lastName;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final ClearableEditTextLight middleName;

  @NonNull
  public final TextInputLayout middleNameInputLayout;

  @NonNull
  public final ClearableEditTextLight passport;

  @NonNull
  public final TextInputLayout passportInputLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView title1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout underCountryContainer;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track, and the
   * subclass passes 1 for the header binding. The subclass must pass the views in exactly this
   * parameter order, casting each one from its own bindings slot.
   */
  protected IdentificationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout additionalContainer,
      ClearableEditTextLight additionalDocument, TextInputLayout additionalDocumentInputLayout,
      TextView additionalDocumentSpinner, ClearableEditTextLight birthDate,
      TextInputLayout birthDateInputLayout, BrandButton btNext, ClearableEditTextLight firstName,
      TextInputLayout firstNameInputLayout, LinearLayout footer, WebView foreignCountriesText,
      IdentificationHeaderBinding header, LinearLayout root, ClearableEditTextLight lastName,
      TextInputLayout lastNameInputLayout, ClearableEditTextLight middleName,
      TextInputLayout middleNameInputLayout, ClearableEditTextLight passport,
      TextInputLayout passportInputLayout, TextView textView6, TextView title1, Toolbar toolbar,
      LinearLayout underCountryContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalContainer = additionalContainer;
    this.additionalDocument = additionalDocument;
    this.additionalDocumentInputLayout = additionalDocumentInputLayout;
    this.additionalDocumentSpinner = additionalDocumentSpinner;
    this.birthDate = birthDate;
    this.birthDateInputLayout = birthDateInputLayout;
    this.btNext = btNext;
    this.firstName = firstName;
    this.firstNameInputLayout = firstNameInputLayout;
    this.footer = footer;
    this.foreignCountriesText = foreignCountriesText;
    this.header = header;
    this.root = root;
    this.lastName = lastName;
    this.lastNameInputLayout = lastNameInputLayout;
    this.middleName = middleName;
    this.middleNameInputLayout = middleNameInputLayout;
    this.passport = passport;
    this.passportInputLayout = passportInputLayout;
    this.textView6 = textView6;
    this.title1 = title1;
    this.toolbar = toolbar;
    this.underCountryContainer = underCountryContainer;
  }

  @NonNull
  public static IdentificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates identification_fragment under root with the given attach flag and
    // returns the binding the library builds for the inflated tree. The component reaches any
    // binding adapters.
    return ViewDataBinding.<IdentificationFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.identification_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view gets no parent layout params and is not attached. The caller
    // must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<IdentificationFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.identification_fragment, null, false, component);
  }

  @Deprecated
  public static IdentificationFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from identification_fragment. The cast depends on the view
    // really coming from this layout.
    return (IdentificationFragmentBinding)bind(component, view, ru.mw.R.layout.identification_fragment);
  }

  public static IdentificationFragmentBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads pick.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
