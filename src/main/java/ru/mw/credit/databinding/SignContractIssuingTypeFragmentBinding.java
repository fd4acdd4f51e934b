/*
 * Holds references to the views of the sign_contract_issuing_type_fragment layout, so the rest of
 * the code reaches them through fields instead of repeated lookups. Both inflate methods end in
 * bind, and bind can also be called on an existing tree whose root is a FrameLayout. bind looks up
 * twenty-one required children by id in a fixed order and throws on the first one it cannot find.
 * Otherwise it hands them all to the private constructor, and the object keeps no state beyond
 * these final references.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import app.credit.di.R2;

/**
 * A view binding for the {@code sign_contract_issuing_type_fragment} layout.
 */
public final class SignContractIssuingTypeFragmentBinding implements ViewBinding {
  /**
   * Root view given to bind. It is private and reached through getRoot, while each child has its
   * own public field.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText documentLink;

  @NonNull
  public final android.widget.ScrollView signConditionContent;

  @NonNull
  public final android.widget.ImageView signConditionFaq;

  @NonNull
  public final android.widget.LinearLayout signConditionIssuingType;

  @NonNull
  public final com.valrilix.kit.ui.widget.button.brand.BrandButton signConditionProceed;

  @NonNull
  public final android.widget.ProgressBar signConditionProgressBar;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.HeaderText signConditionTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar signConditionToolbar;

  @NonNull
  public final android.widget.LinearLayout signConditionViewDocument;

  @NonNull
  public final android.widget.ImageView signConditionViewDocumentImage;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText signConditionViewDocumentText;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText signContractHint;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.LinkText signIssuingSberbankLink;

  @NonNull
  public final android.widget.ImageView signIssuingTypeImage;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText signIssuingTypePhone;

  @NonNull
  public final android.widget.ImageView signIssuingTypeRightImage;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText signIssuingTypeText;

  @NonNull
  public final android.widget.LinearLayout warning;

  @NonNull
  public final android.widget.ImageView warningIcon;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.LinkText warningLink;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText warningText;

  /**
   * Arguments are bound by position. Some adjacent parameters share a type, such as
   * signConditionViewDocumentText and signContractHint, so a swapped call from bind would compile
   * and assign the wrong views.
   */
  private SignContractIssuingTypeFragmentBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText documentLink,
      @NonNull android.widget.ScrollView signConditionContent,
      @NonNull android.widget.ImageView signConditionFaq,
      @NonNull android.widget.LinearLayout signConditionIssuingType,
      @NonNull com.valrilix.kit.ui.widget.button.brand.BrandButton signConditionProceed,
      @NonNull android.widget.ProgressBar signConditionProgressBar,
      @NonNull com.valrilix.kit.ui.widget.text.HeaderText signConditionTitle,
      @NonNull androidx.appcompat.widget.Toolbar signConditionToolbar,
      @NonNull android.widget.LinearLayout signConditionViewDocument,
      @NonNull android.widget.ImageView signConditionViewDocumentImage,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText signConditionViewDocumentText,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText signContractHint,
      @NonNull com.valrilix.kit.ui.widget.text.LinkText signIssuingSberbankLink,
      @NonNull android.widget.ImageView signIssuingTypeImage,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText signIssuingTypePhone,
      @NonNull android.widget.ImageView signIssuingTypeRightImage,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText signIssuingTypeText,
      @NonNull android.widget.LinearLayout warning, @NonNull android.widget.ImageView warningIcon,
      @NonNull com.valrilix.kit.ui.widget.text.LinkText warningLink,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText warningText) {
    this.rootView = rootView;
    this.documentLink = documentLink;
    this.signConditionContent = signConditionContent;
    this.signConditionFaq = signConditionFaq;
    this.signConditionIssuingType = signConditionIssuingType;
    this.signConditionProceed = signConditionProceed;
    this.signConditionProgressBar = signConditionProgressBar;
    this.signConditionTitle = signConditionTitle;
    this.signConditionToolbar = signConditionToolbar;
    this.signConditionViewDocument = signConditionViewDocument;
    this.signConditionViewDocumentImage = signConditionViewDocumentImage;
    this.signConditionViewDocumentText = signConditionViewDocumentText;
    this.signContractHint = signContractHint;
    this.signIssuingSberbankLink = signIssuingSberbankLink;
    this.signIssuingTypeImage = signIssuingTypeImage;
    this.signIssuingTypePhone = signIssuingTypePhone;
    this.signIssuingTypeRightImage = signIssuingTypeRightImage;
    this.signIssuingTypeText = signIssuingTypeText;
    this.warning = warning;
    this.warningIcon = warningIcon;
    this.warningLink = warningLink;
    this.warningText = warningText;
  }

  /**
   * Returns the FrameLayout given to bind, which is the ancestor of every view held in the public
   * fields.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so no layout params are created from the root's layout_
   * attributes at inflation.
   */
  @NonNull
  public static SignContractIssuingTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns its binding. When attachToParent is true, parent must be
   * non-null because it is used for addView.
   */
  @NonNull
  public static SignContractIssuingTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching is requested. With true, inflate would
    // return parent rather than the new root, and bind would receive parent instead.
    View root = inflater.inflate(R2.layout.sign_contract_issuing_type_fragment, parent, false);
    // Attached by hand after inflation, so the root keeps the layout params built from parent
    // during inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the root is already in parent, so a missing view leaves the root attached when
    // bind throws.
    return bind(root);
  }

  /**
   * Each found view is assigned to a local of its expected type. A view with the right id but
   * another class throws ClassCastException at that assignment instead of being reported as
   * missing.
   */
  @NonNull
  public static SignContractIssuingTypeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Sets id before every lookup. Lookups follow this fixed order, and when several views are
      // absent only the first in that order is reported.
      id = R2.id.documentLink;
      // findChildViewById returns null when no descendant carries the id, and it does not match
      // rootView itself. When rootView is not a ViewGroup it finds nothing, so documentLink, the
      // first id, is reported missing.
      BodyText documentLink = ViewBindings.findChildViewById(rootView, id);
      if (documentLink == null) {
        break missingId;
      }

      id = R2.id.sign_condition_content;
      ScrollView signConditionContent = ViewBindings.findChildViewById(rootView, id);
      if (signConditionContent == null) {
        break missingId;
      }

      id = R2.id.sign_condition_faq;
      ImageView signConditionFaq = ViewBindings.findChildViewById(rootView, id);
      if (signConditionFaq == null) {
        break missingId;
      }

      id = R2.id.sign_condition_issuing_type;
      LinearLayout signConditionIssuingType = ViewBindings.findChildViewById(rootView, id);
      if (signConditionIssuingType == null) {
        break missingId;
      }

      id = R2.id.sign_condition_proceed;
      BrandButton signConditionProceed = ViewBindings.findChildViewById(rootView, id);
      if (signConditionProceed == null) {
        break missingId;
      }

      id = R2.id.sign_condition_progress_bar;
      ProgressBar signConditionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signConditionProgressBar == null) {
        break missingId;
      }

      id = R2.id.sign_condition_title;
      HeaderText signConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (signConditionTitle == null) {
        break missingId;
      }

      id = R2.id.sign_condition_toolbar;
      Toolbar signConditionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signConditionToolbar == null) {
        break missingId;
      }

      id = R2.id.sign_condition_view_document;
      LinearLayout signConditionViewDocument = ViewBindings.findChildViewById(rootView, id);
      if (signConditionViewDocument == null) {
        break missingId;
      }

      id = R2.id.sign_condition_view_document_image;
      ImageView signConditionViewDocumentImage = ViewBindings.findChildViewById(rootView, id);
      if (signConditionViewDocumentImage == null) {
        break missingId;
      }

      id = R2.id.sign_condition_view_document_text;
      BodyText signConditionViewDocumentText = ViewBindings.findChildViewById(rootView, id);
      if (signConditionViewDocumentText == null) {
        break missingId;
      }

      id = R2.id.sign_contract_hint;
      BodyText signContractHint = ViewBindings.findChildViewById(rootView, id);
      if (signContractHint == null) {
        break missingId;
      }

      id = R2.id.sign_issuing_sberbank_link;
      LinkText signIssuingSberbankLink = ViewBindings.findChildViewById(rootView, id);
      if (signIssuingSberbankLink == null) {
        break missingId;
      }

      id = R2.id.sign_issuing_type_image;
      ImageView signIssuingTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (signIssuingTypeImage == null) {
        break missingId;
      }

      id = R2.id.sign_issuing_type_phone;
      BodyText signIssuingTypePhone = ViewBindings.findChildViewById(rootView, id);
      if (signIssuingTypePhone == null) {
        break missingId;
      }

      id = R2.id.sign_issuing_type_right_image;
      ImageView signIssuingTypeRightImage = ViewBindings.findChildViewById(rootView, id);
      if (signIssuingTypeRightImage == null) {
        break missingId;
      }

      id = R2.id.sign_issuing_type_text;
      BodyText signIssuingTypeText = ViewBindings.findChildViewById(rootView, id);
      if (signIssuingTypeText == null) {
        break missingId;
      }

      id = R2.id.warning;
      LinearLayout warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R2.id.warning_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R2.id.warning_link;
      LinkText warningLink = ViewBindings.findChildViewById(rootView, id);
      if (warningLink == null) {
        break missingId;
      }

      id = R2.id.warning_text;
      BodyText warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout runs only after all twenty-one lookups succeed, so a
      // root of another type passes every null check and fails here with ClassCastException.
      return new SignContractIssuingTypeFragmentBinding((FrameLayout) rootView, documentLink,
          signConditionContent, signConditionFaq, signConditionIssuingType, signConditionProceed,
          signConditionProgressBar, signConditionTitle, signConditionToolbar,
          signConditionViewDocument, signConditionViewDocumentImage, signConditionViewDocumentText,
          signContractHint, signIssuingSberbankLink, signIssuingTypeImage, signIssuingTypePhone,
          signIssuingTypeRightImage, signIssuingTypeText, warning, warningIcon, warningLink,
          warningText);
    }
    // getResourceName gives the package:type/entry name of the failed id so the message is
    // readable. It throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception rather than returning a binding whose NonNull fields could hold
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
