/*
 * Declares the data-binding class for insurance_create_layout, exposing sixteen of its views as
 * final fields. These are four EditTexts (editBirthDay, editEmail, editFIO, editPhoneImei), the
 * btnPay and btnDetail buttons, sum and phone labels, and the cards and panels around them. The
 * class is abstract, so inflate and bind return a subclass instance produced by ViewDataBinding
 * for this layout id. All inflate overloads end in ViewDataBinding.inflateInternal and both bind
 * overloads in ViewDataBinding.bind. The default DataBindingComponent is filled in when none is
 * given.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class InsuranceCreateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAboutImei;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView btnPayHint;

  @NonNull
  public final EditText editBirthDay;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editFIO;

  @NonNull
  public final EditText editPhoneImei;

  @NonNull
  public final TextView insuranceSum;

  @NonNull
  public final CardView lowCard;

  @NonNull
  public final TextView paySum;

  @NonNull
  public final TextView phoneBuyDate;

  @NonNull
  public final TextView phoneModel;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final LinearLayout upText;

  /**
   * Subclasses supply views already found in the inflated tree, and each view argument lands in
   * the field of the same name. _localFieldCount is passed to ViewDataBinding, where it sizes the
   * tracking of observable fields.
   */
  protected InsuranceCreateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAboutImei, Button btnDetail, Button btnPay, TextView btnPayHint,
      EditText editBirthDay, EditText editEmail, EditText editFIO, EditText editPhoneImei,
      TextView insuranceSum, CardView lowCard, TextView paySum, TextView phoneBuyDate,
      TextView phoneModel, CardView topCard, LinearLayout topPanel, LinearLayout upText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAboutImei = btnAboutImei;
    this.btnDetail = btnDetail;
    this.btnPay = btnPay;
    this.btnPayHint = btnPayHint;
    this.editBirthDay = editBirthDay;
    this.editEmail = editEmail;
    this.editFIO = editFIO;
    this.editPhoneImei = editPhoneImei;
    this.insuranceSum = insuranceSum;
    this.lowCard = lowCard;
    this.paySum = paySum;
    this.phoneBuyDate = phoneBuyDate;
    this.phoneModel = phoneModel;
    this.topCard = topCard;
    this.topPanel = topPanel;
    this.upText = upText;
  }

  @NonNull
  public static InsuranceCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsuranceCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InsuranceCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.insurance_create_layout and lets data binding create the matching binding.
    // root and attachToRoot are passed through unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.insurance_create_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InsuranceCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.insurance_create_layout, null, false, component);
  }

  public static InsuranceCreateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InsuranceCreateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout's binding to create for the view. The cast
    // narrows its general ViewDataBinding result.
    return (InsuranceCreateLayoutBinding)bind(component, view, R.layout.insurance_create_layout);
  }
}
