/*
 * Declares the typed view fields of a data-binding layout with a LinearLayout and three text
 * views, plus the static factories that create it. Every inflate and bind overload funnels into
 * the base class's inflateInternal or bind with this layout id, using the default binding
 * component when none is given. Each then casts the result. The concrete instance comes from the
 * data-binding runtime, not from this abstract class.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class CardsCommonHelpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView firstTv;

  @NonNull
  public final TextView secondTv;

  @NonNull
  public final TextView thirdTv;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the view fields
   * here are assigned once and never change.
   */
  protected CardsCommonHelpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView firstTv, TextView secondTv, TextView thirdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.firstTv = firstTv;
    this.secondTv = secondTv;
    this.thirdTv = thirdTv;
  }

  @NonNull
  public static CardsCommonHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardsCommonHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast relies on this layout id producing a binding of this type; passing null for the
    // parent leaves the root unattached.
    return (CardsCommonHelpFragmentBinding)inflateInternal(inflater, R.layout.cards_common_help_fragment, null, false, component);
  }

  @NonNull
  public static CardsCommonHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardsCommonHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CardsCommonHelpFragmentBinding)inflateInternal(inflater, R.layout.cards_common_help_fragment, root, attachToRoot, component);
  }

  public static CardsCommonHelpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardsCommonHelpFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CardsCommonHelpFragmentBinding)bind(component, view, R.layout.cards_common_help_fragment);
  }
}
