/*
 * Binds the sign_contract_sbp_phone_fragment layout into one object that holds a FrameLayout root
 * and twelve typed child views. The children are a toolbar, a ScrollView, a title and body text, a
 * phone input made of a TextInputLayout and a ClearableEditTextLight, a switcher row, a proceed
 * button, and a warning block with icon, text and link. Callers either use an inflate overload,
 * which ends in bind, or call bind on a view they already hold. bind finds every child before it
 * builds the object, so an instance exists only when all twelve were found; the first missing one
 * aborts with a NullPointerException that names it.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import credit.R;

import ru.mw.widget.ClearableEditTextLight;

public final class SignContractSbpPhoneFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Its FrameLayout type comes from the cast in bind, so
   * the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText contentText;

  @NonNull
  public final HeaderText contentTitle;

  @NonNull
  public final TextInputLayout sbpPhone;

  @NonNull
  public final ScrollView sbpPhoneContent;

  @NonNull
  public final ClearableEditTextLight sbpPhoneField;

  @NonNull
  public final BrandButton sbpPhoneProceed;

  @NonNull
  public final ThreeTitlesWithSwitcher sbpPhoneSwitcher;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout warning;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final LinkText warningLink;

  @NonNull
  public final BodyText warningText;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before this runs.
   */
  private SignContractSbpPhoneFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText contentText, @NonNull HeaderText contentTitle,
      @NonNull TextInputLayout sbpPhone, @NonNull ScrollView sbpPhoneContent,
      @NonNull ClearableEditTextLight sbpPhoneField, @NonNull BrandButton sbpPhoneProceed,
      @NonNull ThreeTitlesWithSwitcher sbpPhoneSwitcher, @NonNull Toolbar toolbar,
      @NonNull LinearLayout warning, @NonNull ImageView warningIcon, @NonNull LinkText warningLink,
      @NonNull BodyText warningText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.contentTitle = contentTitle;
    this.sbpPhone = sbpPhone;
    this.sbpPhoneContent = sbpPhoneContent;
    this.sbpPhoneField = sbpPhoneField;
    this.sbpPhoneProceed = sbpPhoneProceed;
    this.sbpPhoneSwitcher = sbpPhoneSwitcher;
    this.toolbar = toolbar;
    this.warning = warning;
    this.warningIcon = warningIcon;
    this.warningLink = warningLink;
    this.warningText = warningText;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent to build layout params from
   * and is attached to nothing.
   */
  @NonNull
  public static SignContractSbpPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignContractSbpPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent rather
    // than the layout's own root, and bind needs that root. The parent is still passed so the
    // root's layout params are built for that container.
    View root = inflater.inflate(R.layout.sign_contract_sbp_phone_fragment, parent, false);
    // Attaching is done by hand after inflation, so passing true needs a non-null parent for this
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignContractSbpPhoneFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup fails and the block is left, id still holds the
    // first missing id in the order below.
    int id;
    // Labelled block: each break skips the constructor call and drops to the error after the
    // block.
    missingId: {
      id = R.id.content_text;
      // findChildViewById returns null when no view under rootView has the id. The result is
      // assigned without an explicit cast, so a view of another class throws ClassCastException
      // here instead of giving null.
      BodyText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content_title;
      HeaderText contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.sbp_phone;
      TextInputLayout sbpPhone = ViewBindings.findChildViewById(rootView, id);
      if (sbpPhone == null) {
        break missingId;
      }

      id = R.id.sbp_phone_content;
      ScrollView sbpPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (sbpPhoneContent == null) {
        break missingId;
      }

      id = R.id.sbp_phone_field;
      ClearableEditTextLight sbpPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (sbpPhoneField == null) {
        break missingId;
      }

      id = R.id.sbp_phone_proceed;
      BrandButton sbpPhoneProceed = ViewBindings.findChildViewById(rootView, id);
      if (sbpPhoneProceed == null) {
        break missingId;
      }

      id = R.id.sbp_phone_switcher;
      ThreeTitlesWithSwitcher sbpPhoneSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (sbpPhoneSwitcher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warning;
      LinearLayout warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warning_link;
      LinkText warningLink = ViewBindings.findChildViewById(rootView, id);
      if (warningLink == null) {
        break missingId;
      }

      id = R.id.warning_text;
      BodyText warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new SignContractSbpPhoneFragmentBinding((FrameLayout) rootView, contentText,
          contentTitle, sbpPhone, sbpPhoneContent, sbpPhoneField, sbpPhoneProceed,
          sbpPhoneSwitcher, toolbar, warning, warningIcon, warningLink, warningText);
    }
    // Example: if content_text and content_title are found but sbp_phone is not, id still equals
    // R.id.sbp_phone, and getResourceName gives a name of the form package:id/sbp_phone for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
