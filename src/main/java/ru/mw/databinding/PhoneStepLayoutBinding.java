/*
 * Declares the data-binding base type for phone_step_layout and exposes its eight views as final
 * fields. PhoneStepLayoutBindingImpl, the concrete subclass, supplies those views to the
 * constructor. Each static inflate and bind goes through ViewDataBinding with
 * R.layout.phone_step_layout, which selects that generated class. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(), and the deprecated overloads take the
 * component explicitly.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public abstract class PhoneStepLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreementCheckbox;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView help;

  @NonNull
  public final BrandButton nextButton;

  @NonNull
  public final TextView oferta;

  @NonNull
  public final TextView ofertaSimple;

  @NonNull
  public final EditTextWithErrorFix phone;

  @NonNull
  public final ImageButton pickFromContacts;

  /**
   * Subclasses pass views they have already located. _localFieldCount is the number of observable
   * fields the binding tracks, and the Impl passes 0.
   */
  protected PhoneStepLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreementCheckbox, LinearLayout content, TextView help, BrandButton nextButton,
      TextView oferta, TextView ofertaSimple, EditTextWithErrorFix phone,
      ImageButton pickFromContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckbox = agreementCheckbox;
    this.content = content;
    this.help = help;
    this.nextButton = nextButton;
    this.oferta = oferta;
    this.ofertaSimple = ofertaSimple;
    this.phone = phone;
    this.pickFromContacts = pickFromContacts;
  }

  @NonNull
  public static PhoneStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This delegates to the four-argument overload with the app's default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal both inflates the layout and creates the binding, passing parent and
    // attachToParent through instead of calling addView afterwards.
    return ViewDataBinding.<PhoneStepLayoutBinding>inflateInternal(inflater, R.layout.phone_step_layout, parent, attachToParent, component);
  }

  @NonNull
  public static PhoneStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated unattached using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root gets no parent layout params.
    return ViewDataBinding.<PhoneStepLayoutBinding>inflateInternal(inflater, R.layout.phone_step_layout, null, false, component);
  }

  public static PhoneStepLayoutBinding bind(@NonNull View view) {
    // Binds an existing view tree that was inflated from phone_step_layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneStepLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the result is cast. The layout id
    // tells the library which generated class to build for this view.
    return (PhoneStepLayoutBinding)bind(component, view, R.layout.phone_step_layout);
  }
}
