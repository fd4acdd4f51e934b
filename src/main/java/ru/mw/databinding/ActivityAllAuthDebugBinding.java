/*
 * Abstract data-binding class for activity_all_auth_debug. It exposes its five views as fields.
 * Every inflate and bind overload funnels into the ViewDataBinding inflateInternal or bind
 * helpers, and the overloads without a component pass DataBindingUtil's default component. The
 * library picks the concrete subclass that fills the fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

import ru.mw.R;

public abstract class ActivityAllAuthDebugBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup featureChecker;

  @NonNull
  public final Button testAuthButton;

  @NonNull
  public final EditText testAuthPhone;

  @NonNull
  public final EditText testAuthPin;

  @NonNull
  public final EditText testAuthSms;

  /**
   * The views are passed in already found. _localFieldCount is the number of observable fields the
   * subclass tracks.
   */
  protected ActivityAllAuthDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup featureChecker, Button testAuthButton, EditText testAuthPhone, EditText testAuthPin,
      EditText testAuthSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureChecker = featureChecker;
    this.testAuthButton = testAuthButton;
    this.testAuthPhone = testAuthPhone;
    this.testAuthPin = testAuthPin;
    this.testAuthSms = testAuthSms;
  }

  @NonNull
  public static ActivityAllAuthDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAllAuthDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_all_auth_debug, null, false, component);
  }

  @NonNull
  public static ActivityAllAuthDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAllAuthDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_all_auth_debug, root, attachToRoot, component);
  }

  public static ActivityAllAuthDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAllAuthDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class generated for this layout id.
    return (ActivityAllAuthDebugBinding)ViewDataBinding.bind(component, view, R.layout.activity_all_auth_debug);
  }
}
