/*
 * Declares the abstract data-binding holder for the premium_expiration_date layout, which exposes
 * four views: the expiry date text, its container, a SwitchCompat and a helper text. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with the layout id. The binding component is
 * either given by the caller or taken from DataBindingUtil.getDefaultComponent. bind and bindTo
 * attach a binding to a view that was already inflated. The data binding library then creates the
 * concrete subclass for this layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class PremiumExpirationDateBinding extends ViewDataBinding {

  @NonNull
  public final TextView expDate;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final SwitchCompat premiumRegularSwitch;

  @NonNull
  public final TextView switchHelperText;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; it is
   * forwarded unchanged.
   */
  protected PremiumExpirationDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expDate, LinearLayout itemContainer, SwitchCompat premiumRegularSwitch,
      TextView switchHelperText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expDate = expDate;
    this.itemContainer = itemContainer;
    this.premiumRegularSwitch = premiumRegularSwitch;
    this.switchHelperText = switchHelperText;
  }

  @NonNull
  public static PremiumExpirationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers without a custom component avoid the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumExpirationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.premium_expiration_date and returns the binding the
    // library creates for it. Unlike the view-only bindings, attachToRoot is passed straight
    // through.
    return ViewDataBinding.<PremiumExpirationDateBinding>inflateInternal(inflater, R.layout.premium_expiration_date, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumExpirationDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumExpirationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false means the view gets no parent layout params and is left
    // detached.
    return ViewDataBinding.<PremiumExpirationDateBinding>inflateInternal(inflater, R.layout.premium_expiration_date, null, false, component);
  }

  @Deprecated
  public static PremiumExpirationDateBinding bindTo(@NonNull View view, @Nullable Object component) {
    // Binds an existing view, which must have been inflated from premium_expiration_date, since
    // the layout id is passed here.
    return ViewDataBinding.<PremiumExpirationDateBinding>bind(component, view, R.layout.premium_expiration_date);
  }

  public static PremiumExpirationDateBinding bind(@NonNull View view) {
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }
}
