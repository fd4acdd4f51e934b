/*
 * Binds the claim_check_passport_data_fragment layout to sixteen typed references: three input
 * fields each paired with its TextInputLayout wrapper, texts, a proceed button, a scroll view, a
 * toolbar, an image view and the root frame. inflate yields the tree and may attach it. bind looks
 * up fourteen child ids in order, stops at the first absent one and throws with its resource name,
 * and otherwise builds the binding. rootFrame is not looked up but taken from the root itself.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.credit.di.R2;

import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class ClaimCheckPassportDataFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; rootFrame below holds the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearableEditTextLight birthDate;

  /**
   * Each ClearableEditTextLight has a TextInputLayout wrapper bound as its own field, and both are
   * required.
   */
  @NonNull
  public final TextInputLayout birthDateWrap;

  @NonNull
  public final BodyText changePersonalData;

  /**
   * The BrandButton is the only button in this layout; bind treats it like every other required
   * view.
   */
  @NonNull
  public final BrandButton claimProceedButton;

  @NonNull
  public final NestedScrollView claimScroll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ClearableEditTextLight fio;

  @NonNull
  public final TextInputLayout fioWrap;

  @NonNull
  public final HeaderText headerTitleTitle;

  @NonNull
  public final ClearableEditTextLight passport;

  @NonNull
  public final TextInputLayout passportWrap;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final ProgressToolbar toolbarClaim;

  /**
   * Looked up on its own rather than through toolbarClaim, so it is found wherever it sits below
   * the root.
   */
  @NonNull
  public final ImageView toolbarClaimCalculatorFaq;

  /**
   * Private; the arguments come in bind's lookup order, with rootFrame in the slot after
   * container.
   */
  private ClaimCheckPassportDataFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ClearableEditTextLight birthDate, @NonNull TextInputLayout birthDateWrap,
      @NonNull BodyText changePersonalData, @NonNull BrandButton claimProceedButton,
      @NonNull NestedScrollView claimScroll, @NonNull LinearLayout container,
      @NonNull FrameLayout rootFrame, @NonNull ClearableEditTextLight fio,
      @NonNull TextInputLayout fioWrap, @NonNull HeaderText headerTitleTitle,
      @NonNull ClearableEditTextLight passport, @NonNull TextInputLayout passportWrap,
      @NonNull BodyText subTitle, @NonNull ProgressToolbar toolbarClaim,
      @NonNull ImageView toolbarClaimCalculatorFaq) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.birthDateWrap = birthDateWrap;
    this.changePersonalData = changePersonalData;
    this.claimProceedButton = claimProceedButton;
    this.claimScroll = claimScroll;
    this.container = container;
    this.rootFrame = rootFrame;
    this.fio = fio;
    this.fioWrap = fioWrap;
    this.headerTitleTitle = headerTitleTitle;
    this.passport = passport;
    this.passportWrap = passportWrap;
    this.subTitle = subTitle;
    this.toolbarClaim = toolbarClaim;
    this.toolbarClaimCalculatorFaq = toolbarClaimCalculatorFaq;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same instance held in rootFrame.
    return rootView;
  }

  @NonNull
  public static ClaimCheckPassportDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimCheckPassportDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the root itself, which bind needs; when
    // attachToParent is true the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R2.layout.claim_check_passport_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimCheckPassportDataFragmentBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // If birthDate exists but birthDate_wrap does not, the break leaves id at
      // R2.id.birthDate_wrap, so the message names that wrapper.
      id = R2.id.birthDate;
      ClearableEditTextLight birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      // Several ids here are snake_case while their fields are camelCase; for example,
      // birthDate_wrap becomes birthDateWrap and claim_proceed_button becomes claimProceedButton.
      id = R2.id.birthDate_wrap;
      TextInputLayout birthDateWrap = ViewBindings.findChildViewById(rootView, id);
      if (birthDateWrap == null) {
        break missingId;
      }

      id = R2.id.change_personal_data;
      BodyText changePersonalData = ViewBindings.findChildViewById(rootView, id);
      if (changePersonalData == null) {
        break missingId;
      }

      id = R2.id.claim_proceed_button;
      BrandButton claimProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (claimProceedButton == null) {
        break missingId;
      }

      id = R2.id.claimScroll;
      NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      id = R2.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R2.id.container. The cast throws ClassCastException if
      // the root is not a FrameLayout, before any later id is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R2.id.fio;
      ClearableEditTextLight fio = ViewBindings.findChildViewById(rootView, id);
      if (fio == null) {
        break missingId;
      }

      id = R2.id.fio_wrap;
      TextInputLayout fioWrap = ViewBindings.findChildViewById(rootView, id);
      if (fioWrap == null) {
        break missingId;
      }

      id = R2.id.headerTitleTitle;
      HeaderText headerTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTitle == null) {
        break missingId;
      }

      id = R2.id.passport;
      ClearableEditTextLight passport = ViewBindings.findChildViewById(rootView, id);
      if (passport == null) {
        break missingId;
      }

      id = R2.id.passport_wrap;
      TextInputLayout passportWrap = ViewBindings.findChildViewById(rootView, id);
      if (passportWrap == null) {
        break missingId;
      }

      id = R2.id.subTitle;
      BodyText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R2.id.toolbarClaim;
      ProgressToolbar toolbarClaim = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaim == null) {
        break missingId;
      }

      id = R2.id.toolbarClaimCalculatorFaq;
      ImageView toolbarClaimCalculatorFaq = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaimCalculatorFaq == null) {
        break missingId;
      }

      // Reached only once all fourteen lookups succeeded; rootView is cast again and passed both
      // as the private root and as rootFrame.
      return new ClaimCheckPassportDataFragmentBinding((FrameLayout) rootView, birthDate,
          birthDateWrap, changePersonalData, claimProceedButton, claimScroll, container, rootFrame,
          fio, fioWrap, headerTitleTitle, passport, passportWrap, subTitle, toolbarClaim,
          toolbarClaimCalculatorFaq);
    }
    // getResourceName turns the last assigned id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
