/*
 * Declares the data-binding base type for the fragment_insurance_phone_info layout. It exposes two
 * buttons, an EditText, three text views and a LinearLayout container as final fields filled by
 * the generated subclass. Each inflate overload funnels into ViewDataBinding.inflateInternal with
 * this layout id, and each bind overload into the library's bind. The component-free forms supply
 * DataBindingUtil.getDefaultComponent(), and the component-taking forms, though deprecated, carry
 * all the work.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FragmentInsurancePhoneInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button calcInsurance;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final EditText exploitationYear;

  @NonNull
  public final TextView insuranceStaticText;

  @NonNull
  public final Button insuranceStaticTextDetails;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView maxPhoneBoughtYear;

  /**
   * Arguments are positional, so FragmentInsurancePhoneInfoBindingImpl passes bindings[7] first
   * because calcInsurance is the first view parameter.
   */
  protected FragmentInsurancePhoneInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button calcInsurance, TextView deviceName, EditText exploitationYear,
      TextView insuranceStaticText, Button insuranceStaticTextDetails, LinearLayout mainContainer,
      TextView maxPhoneBoughtYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calcInsurance = calcInsurance;
    this.deviceName = deviceName;
    this.exploitationYear = exploitationYear;
    this.insuranceStaticText = insuranceStaticText;
    this.insuranceStaticTextDetails = insuranceStaticTextDetails;
    this.mainContainer = mainContainer;
    this.maxPhoneBoughtYear = maxPhoneBoughtYear;
  }

  @NonNull
  public static FragmentInsurancePhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component; the library then honours attachToParent itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInsurancePhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates the layout and returns the binding cast to this type.
    return ViewDataBinding.<FragmentInsurancePhoneInfoBinding>inflateInternal(inflater, R.layout.fragment_insurance_phone_info, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentInsurancePhoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInsurancePhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInsurancePhoneInfoBinding>inflateInternal(inflater, R.layout.fragment_insurance_phone_info, null, false, component);
  }

  @Deprecated
  public static FragmentInsurancePhoneInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_insurance_phone_info, because the
    // layout id is what makes the library pick the matching binding.
    return (FragmentInsurancePhoneInfoBinding)bind(component, view, R.layout.fragment_insurance_phone_info);
  }

  public static FragmentInsurancePhoneInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
