/*
 * Data-binding holder for the terms_cvc layout. It keeps final references to a CVV info button,
 * the text input wrapper and a clearable edit text. Static entry points either inflate the layout
 * or attach to a view that is already inflated. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and bind ends in the base class bind. The data-binding runtime
 * therefore chooses and builds the concrete subclass; callers never construct it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public abstract class TermsCvcBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cvvInfoButton;

  @NonNull
  public final TextInputLayout cvvEditTextWrap;

  @NonNull
  public final ClearableEditTextLight cvvValue;

  /**
   * Only subclasses call this, after the view tree has been mapped, so the three views arrive
   * already resolved and are stored unchanged.
   */
  protected TermsCvcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cvvInfoButton, TextInputLayout cvvEditTextWrap, ClearableEditTextLight cvvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvvInfoButton = cvvInfoButton;
    this.cvvEditTextWrap = cvvEditTextWrap;
    this.cvvValue = cvvValue;
  }

  @NonNull
  public static TermsCvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers need not pass one to the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TermsCvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.terms_cvc and returns the binding tied to the new root;
    // attachToRoot decides whether that root joins root's children.
    return ViewDataBinding.<TermsCvcBinding>inflateInternal(inflater, R.layout.terms_cvc, root, attachToRoot, component);
  }

  @NonNull
  public static TermsCvcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TermsCvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree detached, and its root gets
    // no layout params from a parent.
    return ViewDataBinding.<TermsCvcBinding>inflateInternal(inflater, R.layout.terms_cvc, null, false, component);
  }

  @Deprecated
  public static TermsCvcBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the given view; the cast holds
    // because the id is always R.layout.terms_cvc.
    return (TermsCvcBinding)bind(component, view, R.layout.terms_cvc);
  }

  public static TermsCvcBinding bind(@NonNull View view) {
    // Reuses bindWithComponent with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
