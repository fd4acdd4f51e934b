/*
 * Wraps the view tree inflated from the fill_additional_passport_data_fragment layout and exposes
 * its LinearLayout root and sixteen public view fields. Callers can use either inflate method,
 * both of which end in bind, or call bind directly on a root that was inflated elsewhere. bind
 * resolves fifteen children by id in a fixed order and passes them, together with the root, to the
 * private constructor. An instance therefore exists only once every lookup has succeeded. A
 * missing child stops construction with a NullPointerException that names its resource id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class FillAdditionalPassportDataFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and taken from the same cast object as
   * rootCopy.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Resolved from R.id.claim_proceed_button, so a missing-view message for this field shows that
   * underscored name.
   */
  @NonNull
  public final BrandButton claimProceedButton;

  @NonNull
  public final NestedScrollView claimScroll;

  /**
   * Not a looked-up child: bind fills it with the root view cast to LinearLayout, so it and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final LinearLayout rootCopy;

  @NonNull
  public final RecyclerView genderList;

  /**
   * Resolved from R.id.headerTitleTitle, so a missing-view error for this field names
   * headerTitleTitle rather than headerTitle.
   */
  @NonNull
  public final HeaderText headerTitle;

  @NonNull
  public final TextInputLayout passportBirthplace;

  @NonNull
  public final ClearableEditTextLight passportBirthplaceField;

  @NonNull
  public final TextInputLayout passportDate;

  @NonNull
  public final ClearableEditTextLight passportDateField;

  @NonNull
  public final TextInputLayout passportDepartmentName;

  @NonNull
  public final TextInputLayout passportDepartmentNameCode;

  @NonNull
  public final ClearableEditTextLight passportDepartmentNameCodeField;

  @NonNull
  public final ClearableEditTextLight passportDepartmentNameField;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final ProgressToolbar toolbarClaim;

  @NonNull
  public final ImageView toolbarClaimCalculatorFaq;

  /**
   * Private so that only bind can build an instance, and bind calls it only after every lookup has
   * returned non-null; it stores the references without further checks.
   */
  private FillAdditionalPassportDataFragmentBinding(@NonNull LinearLayout rootView_,
      @NonNull BrandButton claimProceedButton, @NonNull NestedScrollView claimScroll,
      @NonNull LinearLayout rootCopy, @NonNull RecyclerView genderList,
      @NonNull HeaderText headerTitle, @NonNull TextInputLayout passportBirthplace,
      @NonNull ClearableEditTextLight passportBirthplaceField,
      @NonNull TextInputLayout passportDate, @NonNull ClearableEditTextLight passportDateField,
      @NonNull TextInputLayout passportDepartmentName,
      @NonNull TextInputLayout passportDepartmentNameCode,
      @NonNull ClearableEditTextLight passportDepartmentNameCodeField,
      @NonNull ClearableEditTextLight passportDepartmentNameField, @NonNull BodyText subTitle,
      @NonNull ProgressToolbar toolbarClaim, @NonNull ImageView toolbarClaimCalculatorFaq) {
    this.rootView_ = rootView_;
    this.claimProceedButton = claimProceedButton;
    this.claimScroll = claimScroll;
    this.rootCopy = rootCopy;
    this.genderList = genderList;
    this.headerTitle = headerTitle;
    this.passportBirthplace = passportBirthplace;
    this.passportBirthplaceField = passportBirthplaceField;
    this.passportDate = passportDate;
    this.passportDateField = passportDateField;
    this.passportDepartmentName = passportDepartmentName;
    this.passportDepartmentNameCode = passportDepartmentNameCode;
    this.passportDepartmentNameCodeField = passportDepartmentNameCodeField;
    this.passportDepartmentNameField = passportDepartmentNameField;
    this.subTitle = subTitle;
    this.toolbarClaim = toolbarClaim;
    this.toolbarClaimCalculatorFaq = toolbarClaimCalculatorFaq;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FillAdditionalPassportDataFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillAdditionalPassportDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attachToRoot, so the inflater can derive layout params
    // suited to parent while returning the inflated root itself, not the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fill_additional_passport_data_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere as long as it is a LinearLayout containing all fifteen ids.
   */
  @NonNull
  public static FillAdditionalPassportDataFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it just
    // tried, so the code after the block knows which view was missing; reaching the return inside
    // means every lookup succeeded. For example, if both genderList and subTitle are absent,
    // genderList is checked first and is the one reported.
    missingId: {
      id = R.id.claim_proceed_button;
      BrandButton claimProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (claimProceedButton == null) {
        break missingId;
      }

      id = R.id.claimScroll;
      NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      // This cast runs after the first two lookups but before the rest, so a root that is not a
      // LinearLayout throws ClassCastException here even if later children are also missing.
      LinearLayout rootCopy = (LinearLayout) rootView;

      id = R.id.genderList;
      RecyclerView genderList = ViewBindings.findChildViewById(rootView, id);
      if (genderList == null) {
        break missingId;
      }

      id = R.id.headerTitleTitle;
      HeaderText headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.passportBirthplace;
      TextInputLayout passportBirthplace = ViewBindings.findChildViewById(rootView, id);
      if (passportBirthplace == null) {
        break missingId;
      }

      id = R.id.passportBirthplaceField;
      ClearableEditTextLight passportBirthplaceField = ViewBindings.findChildViewById(rootView, id);
      if (passportBirthplaceField == null) {
        break missingId;
      }

      id = R.id.passportDate;
      TextInputLayout passportDate = ViewBindings.findChildViewById(rootView, id);
      if (passportDate == null) {
        break missingId;
      }

      id = R.id.passportDateField;
      ClearableEditTextLight passportDateField = ViewBindings.findChildViewById(rootView, id);
      if (passportDateField == null) {
        break missingId;
      }

      id = R.id.passportDepartmentName;
      TextInputLayout passportDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (passportDepartmentName == null) {
        break missingId;
      }

      id = R.id.passportDepartmentNameCode;
      TextInputLayout passportDepartmentNameCode = ViewBindings.findChildViewById(rootView, id);
      if (passportDepartmentNameCode == null) {
        break missingId;
      }

      id = R.id.passportDepartmentNameCodeField;
      ClearableEditTextLight passportDepartmentNameCodeField =
          ViewBindings.findChildViewById(rootView, id);
      if (passportDepartmentNameCodeField == null) {
        break missingId;
      }

      id = R.id.passportDepartmentNameField;
      ClearableEditTextLight passportDepartmentNameField =
          ViewBindings.findChildViewById(rootView, id);
      if (passportDepartmentNameField == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbarClaim;
      ProgressToolbar toolbarClaim = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaim == null) {
        break missingId;
      }

      id = R.id.toolbarClaimCalculatorFaq;
      ImageView toolbarClaimCalculatorFaq = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaimCalculatorFaq == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView_ and rootCopy hold the same object.
      return new FillAdditionalPassportDataFragmentBinding((LinearLayout) rootView,
          claimProceedButton, claimScroll, rootCopy, genderList, headerTitle, passportBirthplace,
          passportBirthplaceField, passportDate, passportDateField, passportDepartmentName,
          passportDepartmentNameCode, passportDepartmentNameCodeField, passportDepartmentNameField,
          subTitle, toolbarClaim, toolbarClaimCalculatorFaq);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
