/*
 * Abstract data-binding base for the empty_no_history_reports layout: a RelativeLayout root, a
 * Button and a TextView, exposed as final fields. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking ones. Those inflate
 * or bind through ViewDataBinding with R.layout.empty_no_history_reports and cast to this type. A
 * subclass passes the resolved views up through the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class EmptyNoHistoryReportsBinding extends ViewDataBinding {
  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView emptyNoHistoryText;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The parameter order is resetButton, rootLayout, emptyNoHistoryText, which differs from the
   * field order, so a subclass must pass its views in exactly this order. The fields are final and
   * assigned only here.
   */
  protected EmptyNoHistoryReportsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button resetButton, RelativeLayout rootLayout,
      TextView emptyNoHistoryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.rootLayout = rootLayout;
    this.emptyNoHistoryText = emptyNoHistoryText;
  }

  @NonNull
  public static EmptyNoHistoryReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyNoHistoryReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root, but the returned binding still
    // wraps the layout's own root view, not root.
    return (EmptyNoHistoryReportsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_no_history_reports, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyNoHistoryReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyNoHistoryReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EmptyNoHistoryReportsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_no_history_reports, null, false, component);
  }

  public static EmptyNoHistoryReportsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyNoHistoryReportsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EmptyNoHistoryReportsBinding)bind(component, view, R.layout.empty_no_history_reports);
  }
}
