/*
 * Abstract data binding base for the expandable_faq_item layout, exposing a LinearLayout root, an
 * ExpandArrowView, and question and answer TextViews that subclasses fill through the constructor.
 * Every inflate and bind overload resolves to ViewDataBinding's inflateInternal or bind with
 * R.layout.expandable_faq_item, using DataBindingUtil's default component when none is given, so
 * the data binding library picks the concrete class.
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
import ru.mw.utils.ui.arrow.ExpandArrowView;

public abstract class ExpandableFaqItemBinding extends ViewDataBinding {
  @NonNull
  public final ExpandArrowView arrow;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView answer;

  /**
   * Named root, but distinct from the inflate parameter also called root, which is the parent
   * ViewGroup.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed fields
   * from it.
   */
  protected ExpandableFaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, ExpandArrowView arrow, TextView question, TextView answer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.arrow = arrow;
    this.question = question;
    this.answer = answer;
  }

  @NonNull
  public static ExpandableFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExpandableFaqItemBinding>inflateInternal(inflater, R.layout.expandable_faq_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExpandableFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExpandableFaqItemBinding>inflateInternal(inflater, R.layout.expandable_faq_item, null, false, component);
  }

  public static ExpandableFaqItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandableFaqItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; the base bind chooses the
    // implementation by the layout id.
    return (ExpandableFaqItemBinding) bind(component, view, R.layout.expandable_faq_item);
  }
}
