/*
 * Holds direct references to the views of the sign_contract_condition_fragment layout, so callers
 * can use them without looking them up again. Callers either use one of the two inflate methods,
 * which both end in bind, or call bind on a view tree they already have. bind looks up each
 * required child by id in a fixed order and throws at the first absent one. Otherwise it passes
 * every found view to the private constructor, which stores them in final fields. After that the
 * object only hands out these references and keeps no other state.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import app.credit.di.R2;

/**
 * A view binding for the {@code sign_contract_condition_fragment} layout.
 */
public final class SignContractConditionFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is a FrameLayout because bind casts the view it is given to that
   * type, and it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView amountArrow;

  @NonNull
  public final android.widget.TextView amountText;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText conditionPerDayText;

  @NonNull
  public final android.widget.LinearLayout conditionsAmountContainer;

  @NonNull
  public final android.widget.LinearLayout conditionsLoanSum;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText conditionsTitle;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText dueDateText;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText overpayText;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText repaySumText;

  @NonNull
  public final android.widget.ScrollView signConditionContent;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText signConditionDueDate;

  @NonNull
  public final android.widget.ImageView signConditionFaq;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText signConditionOverpay;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText signConditionPercentDay;

  @NonNull
  public final com.valrilix.kit.ui.widget.button.brand.BrandButton signConditionProceed;

  @NonNull
  public final android.widget.ProgressBar signConditionProgressBar;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText signConditionRepaySum;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText signConditionTerm;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.HeaderText signConditionTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar signConditionToolbar;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText signConditionTotalSum;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText termsText;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.QiwiText totalSumText;

  /**
   * Stores each argument in the field of the same name. Arguments are matched by position, and
   * several neighbouring parameters share one text view type, so a reordered call in bind would
   * still compile but wire views to the wrong fields.
   */
  private SignContractConditionFragmentBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.ImageView amountArrow, @NonNull android.widget.TextView amountText,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText conditionPerDayText,
      @NonNull android.widget.LinearLayout conditionsAmountContainer,
      @NonNull android.widget.LinearLayout conditionsLoanSum,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText conditionsTitle,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText dueDateText,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText overpayText,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText repaySumText,
      @NonNull android.widget.ScrollView signConditionContent,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText signConditionDueDate,
      @NonNull android.widget.ImageView signConditionFaq,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText signConditionOverpay,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText signConditionPercentDay,
      @NonNull com.valrilix.kit.ui.widget.button.brand.BrandButton signConditionProceed,
      @NonNull android.widget.ProgressBar signConditionProgressBar,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText signConditionRepaySum,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText signConditionTerm,
      @NonNull com.valrilix.kit.ui.widget.text.HeaderText signConditionTitle,
      @NonNull androidx.appcompat.widget.Toolbar signConditionToolbar,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText signConditionTotalSum,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText termsText,
      @NonNull com.valrilix.kit.ui.widget.text.QiwiText totalSumText) {
    this.rootView = rootView;
    this.amountArrow = amountArrow;
    this.amountText = amountText;
    this.conditionPerDayText = conditionPerDayText;
    this.conditionsAmountContainer = conditionsAmountContainer;
    this.conditionsLoanSum = conditionsLoanSum;
    this.conditionsTitle = conditionsTitle;
    this.dueDateText = dueDateText;
    this.overpayText = overpayText;
    this.repaySumText = repaySumText;
    this.signConditionContent = signConditionContent;
    this.signConditionDueDate = signConditionDueDate;
    this.signConditionFaq = signConditionFaq;
    this.signConditionOverpay = signConditionOverpay;
    this.signConditionPercentDay = signConditionPercentDay;
    this.signConditionProceed = signConditionProceed;
    this.signConditionProgressBar = signConditionProgressBar;
    this.signConditionRepaySum = signConditionRepaySum;
    this.signConditionTerm = signConditionTerm;
    this.signConditionTitle = signConditionTitle;
    this.signConditionToolbar = signConditionToolbar;
    this.signConditionTotalSum = signConditionTotalSum;
    this.termsText = termsText;
    this.totalSumText = totalSumText;
  }

  /**
   * Returns the same view that bind received, so the root and the public fields always refer to
   * one tree.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With a null parent, LayoutInflater creates no
   * layout params from the root's own layout_ attributes during inflation.
   */
  @NonNull
  public static SignContractConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because attaching calls parent.addView.
   */
  @NonNull
  public static SignContractConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params of the parent's type for the root, but
    // always passes false for attaching. With true, inflate would return parent instead of the new
    // root, and bind would receive the wrong view.
    View root = inflater.inflate(R2.layout.sign_contract_condition_fragment, parent, false);
    // Adds the new root as the parent's last child, keeping the layout params built during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the root is already inside
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a FrameLayout holding all twenty-three required children
   * with the expected ids. Each lookup result is assigned to a local of the expected type, so a
   * view with the right id but another class fails with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static SignContractConditionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The label only marks the block exit. It does not clash with the String local of the same
    // name declared after the block, since Java keeps labels and variables apart.
    missingId: {
      // Setting id before each lookup keeps it pointing at the view that failed. The lookups run
      // in this fixed order, so when several views are absent only the first in this order is
      // reported.
      id = R2.id.amountArrow;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids can be matched by rootView. When rootView is not a ViewGroup, every lookup returns
      // null and amountArrow is reported missing.
      ImageView amountArrow = ViewBindings.findChildViewById(rootView, id);
      if (amountArrow == null) {
        break missingId;
      }

      id = R2.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R2.id.condition_per_day_text;
      QiwiText conditionPerDayText = ViewBindings.findChildViewById(rootView, id);
      if (conditionPerDayText == null) {
        break missingId;
      }

      id = R2.id.conditionsAmountContainer;
      LinearLayout conditionsAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionsAmountContainer == null) {
        break missingId;
      }

      id = R2.id.conditionsLoanSum;
      LinearLayout conditionsLoanSum = ViewBindings.findChildViewById(rootView, id);
      if (conditionsLoanSum == null) {
        break missingId;
      }

      id = R2.id.conditionsTitle;
      BodyText conditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTitle == null) {
        break missingId;
      }

      id = R2.id.due_date_text;
      QiwiText dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R2.id.overpay_text;
      QiwiText overpayText = ViewBindings.findChildViewById(rootView, id);
      if (overpayText == null) {
        break missingId;
      }

      id = R2.id.repay_sum_text;
      QiwiText repaySumText = ViewBindings.findChildViewById(rootView, id);
      if (repaySumText == null) {
        break missingId;
      }

      id = R2.id.sign_condition_content;
      ScrollView signConditionContent = ViewBindings.findChildViewById(rootView, id);
      if (signConditionContent == null) {
        break missingId;
      }

      id = R2.id.sign_condition_due_date;
      QiwiText signConditionDueDate = ViewBindings.findChildViewById(rootView, id);
      if (signConditionDueDate == null) {
        break missingId;
      }

      id = R2.id.sign_condition_faq;
      ImageView signConditionFaq = ViewBindings.findChildViewById(rootView, id);
      if (signConditionFaq == null) {
        break missingId;
      }

      id = R2.id.sign_condition_overpay;
      QiwiText signConditionOverpay = ViewBindings.findChildViewById(rootView, id);
      if (signConditionOverpay == null) {
        break missingId;
      }

      id = R2.id.sign_condition_percent_day;
      QiwiText signConditionPercentDay = ViewBindings.findChildViewById(rootView, id);
      if (signConditionPercentDay == null) {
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

      id = R2.id.sign_condition_repay_sum;
      QiwiText signConditionRepaySum = ViewBindings.findChildViewById(rootView, id);
      if (signConditionRepaySum == null) {
        break missingId;
      }

      id = R2.id.sign_condition_term;
      QiwiText signConditionTerm = ViewBindings.findChildViewById(rootView, id);
      if (signConditionTerm == null) {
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

      id = R2.id.sign_condition_total_sum;
      QiwiText signConditionTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (signConditionTotalSum == null) {
        break missingId;
      }

      id = R2.id.terms_text;
      QiwiText termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R2.id.total_sum_text;
      QiwiText totalSumText = ViewBindings.findChildViewById(rootView, id);
      if (totalSumText == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every lookup has succeeded, so a root of another
      // type passes all null checks and then fails here with ClassCastException.
      return new SignContractConditionFragmentBinding((FrameLayout) rootView, amountArrow,
          amountText, conditionPerDayText, conditionsAmountContainer, conditionsLoanSum,
          conditionsTitle, dueDateText, overpayText, repaySumText, signConditionContent,
          signConditionDueDate, signConditionFaq, signConditionOverpay, signConditionPercentDay,
          signConditionProceed, signConditionProgressBar, signConditionRepaySum, signConditionTerm,
          signConditionTitle, signConditionToolbar, signConditionTotalSum, termsText, totalSumText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time means no binding is ever returned with a null in a field marked
    // NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
