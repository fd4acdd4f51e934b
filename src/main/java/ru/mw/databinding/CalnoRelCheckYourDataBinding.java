/*
 * Binds the mobile_ident_check_your_data layout, a FrameLayout root with fio, birth date and
 * passport fields and their wrappers, a header, two buttons in a button container, a
 * NestedScrollView and a toolbar. The inflate overloads create the view tree and hand it to bind.
 * bind looks up each required child in field order and returns a binding holding them all, or
 * throws on the first one that is absent, naming its ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class CalnoRelCheckYourDataBinding implements ViewBinding {
  /**
   * The same object as rootView, since both come from the root passed to bind.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * The field is found under birthDate and its wrapper birthDateLayout under birthDate_wrap. fio
   * and passport follow the same pattern, the reverse of the address layout, where the wrapper
   * takes the bare ID.
   */
  @NonNull
  public final ClearableEditTextLight birthDateField;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ClearableEditTextLight fioField;

  @NonNull
  public final TextInputLayout fioLayout;

  @NonNull
  public final HeaderText headerTitle;

  /**
   * errorDataButton is a SimpleButton and okDataButton a BrandButton. Swapping their view classes
   * in the layout makes the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final SimpleButton errorDataButton;

  @NonNull
  public final BrandButton okDataButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ClearableEditTextLight passportField;

  @NonNull
  public final TextInputLayout passportLayout;

  /**
   * Found under toolbarCalnoRel.
   */
  @NonNull
  public final ProgressToolbar toolbar;

  private CalnoRelCheckYourDataBinding(@NonNull FrameLayout rootLayout,
      @NonNull ClearableEditTextLight birthDateField, @NonNull TextInputLayout birthDateLayout,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout container,
      @NonNull FrameLayout rootView, @NonNull ClearableEditTextLight fioField,
      @NonNull TextInputLayout fioLayout, @NonNull HeaderText headerTitle,
      @NonNull SimpleButton errorDataButton, @NonNull BrandButton okDataButton,
      @NonNull NestedScrollView scrollView, @NonNull ClearableEditTextLight passportField,
      @NonNull TextInputLayout passportLayout, @NonNull ProgressToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.birthDateField = birthDateField;
    this.birthDateLayout = birthDateLayout;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.rootView = rootView;
    this.fioField = fioField;
    this.fioLayout = fioLayout;
    this.headerTitle = headerTitle;
    this.errorDataButton = errorDataButton;
    this.okDataButton = okDataButton;
    this.scrollView = scrollView;
    this.passportField = passportField;
    this.passportLayout = passportLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CalnoRelCheckYourDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalnoRelCheckYourDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.mobile_ident_check_your_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalnoRelCheckYourDataBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the throw after the block can name the view that was
    // not found.
    int id;
    // Any break leaves this block before the constructor call. No binding is built unless all
    // thirteen looked-up children are found.
    missingId: {
      id = R.id.birthDate;
      ClearableEditTextLight birthDateField = ViewBindings.findChildViewById(rootView, id);
      if (birthDateField == null) {
        break missingId;
      }

      id = R.id.birthDate_wrap;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a FrameLayout throws ClassCastException here, after
      // the first four lookups have already succeeded.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.fio;
      ClearableEditTextLight fioField = ViewBindings.findChildViewById(rootView, id);
      if (fioField == null) {
        break missingId;
      }

      id = R.id.fio_wrap;
      TextInputLayout fioLayout = ViewBindings.findChildViewById(rootView, id);
      if (fioLayout == null) {
        break missingId;
      }

      id = R.id.headerTitleTitle;
      HeaderText headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.calnoRelErrorDataButton;
      SimpleButton errorDataButton = ViewBindings.findChildViewById(rootView, id);
      if (errorDataButton == null) {
        break missingId;
      }

      id = R.id.calnoRelOkDataButton;
      BrandButton okDataButton = ViewBindings.findChildViewById(rootView, id);
      if (okDataButton == null) {
        break missingId;
      }

      // The id calnoRelScroll fills the scrollView field.
      id = R.id.calnoRelScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.passport;
      ClearableEditTextLight passportField = ViewBindings.findChildViewById(rootView, id);
      if (passportField == null) {
        break missingId;
      }

      id = R.id.passport_wrap;
      TextInputLayout passportLayout = ViewBindings.findChildViewById(rootView, id);
      if (passportLayout == null) {
        break missingId;
      }

      id = R.id.toolbarCalnoRel;
      ProgressToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CalnoRelCheckYourDataBinding((FrameLayout) rootView, birthDateField,
          birthDateLayout, buttonContainer, container, rootFrameLayout, fioField, fioLayout,
          headerTitle, errorDataButton, okDataButton, scrollView, passportField, passportLayout,
          toolbar);
    }
    // Example: if fio and fio_wrap are found but headerTitleTitle is not, id is
    // R.id.headerTitleTitle here. The message then ends with that ID's resource name, of the form
    // package:id/headerTitleTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
