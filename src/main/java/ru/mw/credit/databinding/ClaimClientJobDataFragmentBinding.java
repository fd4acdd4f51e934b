/*
 * Binds the claim_client_job_data_fragment layout, whose root is a LinearLayout, to typed public
 * fields for its toolbar, scroll view, button, selectors, text inputs with their inner edit texts,
 * and two RecyclerViews with title and error texts. The inflate overloads build the tree and pass
 * its root to bind. bind looks up each child by id in a fixed order and either returns a fully
 * populated binding or throws for the first absent view. Every field is set once in the private
 * constructor, so a binding never exists with some of its views unset.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import credit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.utils.ui.select.SelectLayout;
import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

/**
 * Holds 24 views besides rootView. container is the root itself rather than a separate child, so
 * it and getRoot return the same LinearLayout.
 */
public final class ClaimClientJobDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandButton claimProceedButton;

  @NonNull
  public final NestedScrollView claimScroll;

  @NonNull
  public final LinearLayout container;

  /**
   * employmentExperienceLast and employmentExperienceOverall are each stored with a title and an
   * error BodyText. All six views are required, so removing any of them from the layout makes bind
   * throw.
   */
  @NonNull
  public final RecyclerView employmentExperienceLast;

  @NonNull
  public final BodyText employmentExperienceLastError;

  @NonNull
  public final BodyText employmentExperienceLastTitle;

  @NonNull
  public final RecyclerView employmentExperienceOverall;

  @NonNull
  public final BodyText employmentExperienceOverallError;

  @NonNull
  public final BodyText employmentExperienceOverallTitle;

  @NonNull
  public final SelectLayout employmentFieldOfService;

  @NonNull
  public final TextInputLayout employmentOrganizationName;

  @NonNull
  public final ClearableEditTextLight employmentOrganizationNameInner;

  @NonNull
  public final TextInputLayout employmentSpecialization;

  @NonNull
  public final ClearableEditTextLight employmentSpecializationInner;

  @NonNull
  public final SelectLayout employmentType;

  @NonNull
  public final TextInputLayout employmentWorkPosition;

  @NonNull
  public final ClearableEditTextLight employmentWorkPositionInner;

  @NonNull
  public final HeaderText headerTitleTitle;

  @NonNull
  public final TextInputLayout incomeMonthAvg;

  @NonNull
  public final ClearableEditTextLight incomeMonthAvgInner;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ProgressToolbar toolbarClaim;

  @NonNull
  public final ImageView toolbarClaimCalculatorFaq;

  /**
   * Private and called only from bind, after every lookup has succeeded. The arguments follow the
   * field order, so adding a view means changing the fields, this parameter list and the call in
   * bind together.
   */
  private ClaimClientJobDataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandButton claimProceedButton, @NonNull NestedScrollView claimScroll,
      @NonNull LinearLayout container, @NonNull RecyclerView employmentExperienceLast,
      @NonNull BodyText employmentExperienceLastError,
      @NonNull BodyText employmentExperienceLastTitle,
      @NonNull RecyclerView employmentExperienceOverall,
      @NonNull BodyText employmentExperienceOverallError,
      @NonNull BodyText employmentExperienceOverallTitle,
      @NonNull SelectLayout employmentFieldOfService,
      @NonNull TextInputLayout employmentOrganizationName,
      @NonNull ClearableEditTextLight employmentOrganizationNameInner,
      @NonNull TextInputLayout employmentSpecialization,
      @NonNull ClearableEditTextLight employmentSpecializationInner,
      @NonNull SelectLayout employmentType, @NonNull TextInputLayout employmentWorkPosition,
      @NonNull ClearableEditTextLight employmentWorkPositionInner,
      @NonNull HeaderText headerTitleTitle, @NonNull TextInputLayout incomeMonthAvg,
      @NonNull ClearableEditTextLight incomeMonthAvgInner, @NonNull BodyText subTitle,
      @NonNull FrameLayout toolbar, @NonNull ProgressToolbar toolbarClaim,
      @NonNull ImageView toolbarClaimCalculatorFaq) {
    this.rootView = rootView;
    this.claimProceedButton = claimProceedButton;
    this.claimScroll = claimScroll;
    this.container = container;
    this.employmentExperienceLast = employmentExperienceLast;
    this.employmentExperienceLastError = employmentExperienceLastError;
    this.employmentExperienceLastTitle = employmentExperienceLastTitle;
    this.employmentExperienceOverall = employmentExperienceOverall;
    this.employmentExperienceOverallError = employmentExperienceOverallError;
    this.employmentExperienceOverallTitle = employmentExperienceOverallTitle;
    this.employmentFieldOfService = employmentFieldOfService;
    this.employmentOrganizationName = employmentOrganizationName;
    this.employmentOrganizationNameInner = employmentOrganizationNameInner;
    this.employmentSpecialization = employmentSpecialization;
    this.employmentSpecializationInner = employmentSpecializationInner;
    this.employmentType = employmentType;
    this.employmentWorkPosition = employmentWorkPosition;
    this.employmentWorkPositionInner = employmentWorkPositionInner;
    this.headerTitleTitle = headerTitleTitle;
    this.incomeMonthAvg = incomeMonthAvg;
    this.incomeMonthAvgInner = incomeMonthAvgInner;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
    this.toolbarClaim = toolbarClaim;
    this.toolbarClaimCalculatorFaq = toolbarClaimCalculatorFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimClientJobDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimClientJobDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the inflated root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.claim_client_job_data_fragment, parent, false);
    if (attachToParent) {
      // Attaching after inflation lets bind work on the same root whether or not it joins the
      // parent. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimClientJobDataFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id in id before searching. A break therefore leaves id naming the
    // absent view and skips every lookup after it.
    missingId: {
      // The id is spelled claim_proceed_button while the field is claimProceedButton. The layout
      // must carry the snake_case id for this lookup to succeed.
      id = R.id.claim_proceed_button;
      // findChildViewById looks for the id among rootView's descendants. If a view of another type
      // carries this id, the cast throws ClassCastException before the null check is reached.
      BrandButton claimProceedButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (claimProceedButton == null) {
        break missingId;
      }

      id = R.id.claimScroll;
      NestedScrollView claimScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      // container needs no lookup because it is the root cast to LinearLayout. A root of another
      // type throws ClassCastException here, after the first two lookups have passed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.employmentExperienceLast;
      RecyclerView employmentExperienceLast = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (employmentExperienceLast == null) {
        break missingId;
      }

      id = R.id.employmentExperienceLastError;
      BodyText employmentExperienceLastError = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (employmentExperienceLastError == null) {
        break missingId;
      }

      id = R.id.employmentExperienceLastTitle;
      BodyText employmentExperienceLastTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (employmentExperienceLastTitle == null) {
        break missingId;
      }

      id = R.id.employmentExperienceOverall;
      RecyclerView employmentExperienceOverall = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (employmentExperienceOverall == null) {
        break missingId;
      }

      id = R.id.employmentExperienceOverallError;
      BodyText employmentExperienceOverallError = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (employmentExperienceOverallError == null) {
        break missingId;
      }

      id = R.id.employmentExperienceOverallTitle;
      BodyText employmentExperienceOverallTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (employmentExperienceOverallTitle == null) {
        break missingId;
      }

      id = R.id.employmentFieldOfService;
      SelectLayout employmentFieldOfService = (SelectLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentFieldOfService == null) {
        break missingId;
      }

      id = R.id.employmentOrganizationName;
      TextInputLayout employmentOrganizationName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentOrganizationName == null) {
        break missingId;
      }

      // Each Inner view is a separate lookup by its own id. bind checks only that both ids resolve
      // to views of the cast types, not that one sits inside the other.
      id = R.id.employmentOrganizationNameInner;
      ClearableEditTextLight employmentOrganizationNameInner =
          (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
      if (employmentOrganizationNameInner == null) {
        break missingId;
      }

      id = R.id.employmentSpecialization;
      TextInputLayout employmentSpecialization = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentSpecialization == null) {
        break missingId;
      }

      id = R.id.employmentSpecializationInner;
      ClearableEditTextLight employmentSpecializationInner =
          (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
      if (employmentSpecializationInner == null) {
        break missingId;
      }

      id = R.id.employmentType;
      SelectLayout employmentType = (SelectLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentType == null) {
        break missingId;
      }

      id = R.id.employmentWorkPosition;
      TextInputLayout employmentWorkPosition = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentWorkPosition == null) {
        break missingId;
      }

      id = R.id.employmentWorkPositionInner;
      ClearableEditTextLight employmentWorkPositionInner =
          (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
      if (employmentWorkPositionInner == null) {
        break missingId;
      }

      id = R.id.headerTitleTitle;
      HeaderText headerTitleTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTitle == null) {
        break missingId;
      }

      id = R.id.incomeMonthAvg;
      TextInputLayout incomeMonthAvg = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (incomeMonthAvg == null) {
        break missingId;
      }

      id = R.id.incomeMonthAvgInner;
      // Worked case: if this view is absent, the 18 lookups before it have passed and id now holds
      // R.id.incomeMonthAvgInner. The break then sends control to the exception, whose message
      // ends in id/incomeMonthAvgInner.
      ClearableEditTextLight incomeMonthAvgInner = (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
      if (incomeMonthAvgInner == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarClaim;
      ProgressToolbar toolbarClaim = (ProgressToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaim == null) {
        break missingId;
      }

      // This is the last of the 23 lookups. Control reaches the constructor call only when it
      // succeeds.
      id = R.id.toolbarClaimCalculatorFaq;
      ImageView toolbarClaimCalculatorFaq = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaimCalculatorFaq == null) {
        break missingId;
      }

      // The first argument and container are the same root object.
      return new ClaimClientJobDataFragmentBinding((LinearLayout) rootView, claimProceedButton,
          claimScroll, container, employmentExperienceLast, employmentExperienceLastError,
          employmentExperienceLastTitle, employmentExperienceOverall,
          employmentExperienceOverallError, employmentExperienceOverallTitle,
          employmentFieldOfService, employmentOrganizationName, employmentOrganizationNameInner,
          employmentSpecialization, employmentSpecializationInner, employmentType,
          employmentWorkPosition, employmentWorkPositionInner, headerTitleTitle, incomeMonthAvg,
          incomeMonthAvgInner, subTitle, toolbar, toolbarClaim, toolbarClaimCalculatorFaq);
    }
    // getResourceName turns the int id into its package:id/name form, so the message names the
    // layout id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view surfaces as a NullPointerException at bind time, not during inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
