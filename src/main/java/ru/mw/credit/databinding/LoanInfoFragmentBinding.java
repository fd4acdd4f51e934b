/*
 * Gives typed, final references to the views of the loan_info_fragment layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind finds each of the twenty-nine required child views by resource id. It throws at the first
 * one it cannot find; otherwise it hands them all, with the root, to the private constructor.
 * Beyond these references the object holds no state.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.LinkText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import app.credit.di.R2;

/**
 * Every public field is final and assigned once in the private constructor, so a binding never
 * changes which views it refers to; it exposes the views but keeps none of their content.
 */
public final class LoanInfoFragmentBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind casts whatever view it receives to
   * FrameLayout, so the layout's root has to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageWithRightArrowButton loanInfoCallButton;

  @NonNull
  public final ImageWithRightArrowButton loanInfoChatButton;

  @NonNull
  public final ImageWithRightArrowButton loanInfoHistoryButton;

  @NonNull
  public final QiwiText loanInfoLastDayDate;

  @NonNull
  public final BodyText loanInfoLastPayToday;

  @NonNull
  public final LinearLayout loanInfoLeftButton;

  @NonNull
  public final TextView loanInfoLeftButtonText;

  @NonNull
  public final LinearLayout loanInfoMiddleButton;

  @NonNull
  public final TextView loanInfoMiddleButtonText;

  @NonNull
  public final LinearLayout loanInfoPayExpired;

  @NonNull
  public final TextView loanInfoPayExpiredText;

  @NonNull
  public final QiwiText loanInfoPayLastDay;

  @NonNull
  public final LinearLayout loanInfoRightButton;

  @NonNull
  public final TextView loanInfoRightButtonText;

  @NonNull
  public final LinearLayout loanMainContainer;

  @NonNull
  public final LinearLayout loanPercentContainer;

  @NonNull
  public final QiwiText loanPercentTitle;

  @NonNull
  public final QiwiText loanPercentValue;

  @NonNull
  public final LinearLayout mainDebtContainer;

  @NonNull
  public final QiwiText mainDebtTitle;

  @NonNull
  public final QiwiText mainDebtValue;

  @NonNull
  public final LinearLayout penaltyContainer;

  @NonNull
  public final QiwiText penaltyTitle;

  @NonNull
  public final QiwiText penaltyValue;

  @NonNull
  public final LinearLayout splitLoanContainer;

  @NonNull
  public final LinearLayout warningContainer;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final LinkText warningLink;

  @NonNull
  public final BodyText warningText;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type (several
   * LinearLayout, TextView and the same text widget classes), so passing two of them in swapped
   * order would still compile but would wire the wrong views to the fields.
   */
  private LoanInfoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageWithRightArrowButton loanInfoCallButton,
      @NonNull ImageWithRightArrowButton loanInfoChatButton,
      @NonNull ImageWithRightArrowButton loanInfoHistoryButton,
      @NonNull QiwiText loanInfoLastDayDate, @NonNull BodyText loanInfoLastPayToday,
      @NonNull LinearLayout loanInfoLeftButton, @NonNull TextView loanInfoLeftButtonText,
      @NonNull LinearLayout loanInfoMiddleButton, @NonNull TextView loanInfoMiddleButtonText,
      @NonNull LinearLayout loanInfoPayExpired, @NonNull TextView loanInfoPayExpiredText,
      @NonNull QiwiText loanInfoPayLastDay, @NonNull LinearLayout loanInfoRightButton,
      @NonNull TextView loanInfoRightButtonText, @NonNull LinearLayout loanMainContainer,
      @NonNull LinearLayout loanPercentContainer, @NonNull QiwiText loanPercentTitle,
      @NonNull QiwiText loanPercentValue, @NonNull LinearLayout mainDebtContainer,
      @NonNull QiwiText mainDebtTitle, @NonNull QiwiText mainDebtValue,
      @NonNull LinearLayout penaltyContainer, @NonNull QiwiText penaltyTitle,
      @NonNull QiwiText penaltyValue, @NonNull LinearLayout splitLoanContainer,
      @NonNull LinearLayout warningContainer, @NonNull ImageView warningIcon,
      @NonNull LinkText warningLink, @NonNull BodyText warningText) {
    this.rootView = rootView;
    this.loanInfoCallButton = loanInfoCallButton;
    this.loanInfoChatButton = loanInfoChatButton;
    this.loanInfoHistoryButton = loanInfoHistoryButton;
    this.loanInfoLastDayDate = loanInfoLastDayDate;
    this.loanInfoLastPayToday = loanInfoLastPayToday;
    this.loanInfoLeftButton = loanInfoLeftButton;
    this.loanInfoLeftButtonText = loanInfoLeftButtonText;
    this.loanInfoMiddleButton = loanInfoMiddleButton;
    this.loanInfoMiddleButtonText = loanInfoMiddleButtonText;
    this.loanInfoPayExpired = loanInfoPayExpired;
    this.loanInfoPayExpiredText = loanInfoPayExpiredText;
    this.loanInfoPayLastDay = loanInfoPayLastDay;
    this.loanInfoRightButton = loanInfoRightButton;
    this.loanInfoRightButtonText = loanInfoRightButtonText;
    this.loanMainContainer = loanMainContainer;
    this.loanPercentContainer = loanPercentContainer;
    this.loanPercentTitle = loanPercentTitle;
    this.loanPercentValue = loanPercentValue;
    this.mainDebtContainer = mainDebtContainer;
    this.mainDebtTitle = mainDebtTitle;
    this.mainDebtValue = mainDebtValue;
    this.penaltyContainer = penaltyContainer;
    this.penaltyTitle = penaltyTitle;
    this.penaltyValue = penaltyValue;
    this.splitLoanContainer = splitLoanContainer;
    this.warningContainer = warningContainer;
    this.warningIcon = warningIcon;
    this.warningLink = warningLink;
    this.warningText = warningText;
  }

  /**
   * Returns the same FrameLayout that bind received, typed more narrowly than the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent the root gets no layout params
   * from a container and is left detached for the caller to place.
   */
  @NonNull
  public static LoanInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static LoanInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because passing true would make
    // LayoutInflater return parent instead of the new root that bind needs; parent is still passed
    // so the root's layout params are generated from it.
    View root = inflater.inflate(R2.layout.loan_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view. rootView must be a FrameLayout, or the cast in the final
   * constructor call throws ClassCastException, but only after all lookups have succeeded.
   */
  @NonNull
  public static LoanInfoFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Labeled block: each failed lookup breaks out of it to the error path below; reaching its
    // return means every view was found.
    missingId: {
      // Lookups run in this fixed order and the first null wins, so if both loan_info_chat and
      // warning_text are missing, only loan_info_chat is reported.
      id = R2.id.loan_info_call;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // its generic result is cast to the declared local type, so a view of another class under
      // this id fails with ClassCastException rather than null.
      ImageWithRightArrowButton loanInfoCallButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoCallButton == null) {
        break missingId;
      }

      id = R2.id.loan_info_chat;
      ImageWithRightArrowButton loanInfoChatButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoChatButton == null) {
        break missingId;
      }

      id = R2.id.loan_info_history;
      ImageWithRightArrowButton loanInfoHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoHistoryButton == null) {
        break missingId;
      }

      id = R2.id.loan_info_last_day_date;
      QiwiText loanInfoLastDayDate = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLastDayDate == null) {
        break missingId;
      }

      id = R2.id.loan_info_last_pay_today;
      BodyText loanInfoLastPayToday = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLastPayToday == null) {
        break missingId;
      }

      id = R2.id.loan_info_left_button;
      LinearLayout loanInfoLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLeftButton == null) {
        break missingId;
      }

      id = R2.id.loan_info_left_button_text;
      TextView loanInfoLeftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLeftButtonText == null) {
        break missingId;
      }

      id = R2.id.loan_info_middle_button;
      LinearLayout loanInfoMiddleButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoMiddleButton == null) {
        break missingId;
      }

      id = R2.id.loan_info_middle_button_text;
      TextView loanInfoMiddleButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoMiddleButtonText == null) {
        break missingId;
      }

      id = R2.id.loan_info_pay_expired;
      LinearLayout loanInfoPayExpired = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoPayExpired == null) {
        break missingId;
      }

      id = R2.id.loan_info_pay_expired_text;
      TextView loanInfoPayExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoPayExpiredText == null) {
        break missingId;
      }

      id = R2.id.loan_info_pay_last_day;
      QiwiText loanInfoPayLastDay = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoPayLastDay == null) {
        break missingId;
      }

      id = R2.id.loan_info_right_button;
      LinearLayout loanInfoRightButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoRightButton == null) {
        break missingId;
      }

      id = R2.id.loan_info_right_button_text;
      TextView loanInfoRightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoRightButtonText == null) {
        break missingId;
      }

      id = R2.id.loan_main_container;
      LinearLayout loanMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanMainContainer == null) {
        break missingId;
      }

      id = R2.id.loan_percent_container;
      LinearLayout loanPercentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanPercentContainer == null) {
        break missingId;
      }

      id = R2.id.loan_percent_title;
      QiwiText loanPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanPercentTitle == null) {
        break missingId;
      }

      id = R2.id.loan_percent_value;
      QiwiText loanPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (loanPercentValue == null) {
        break missingId;
      }

      id = R2.id.main_debt_container;
      LinearLayout mainDebtContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDebtContainer == null) {
        break missingId;
      }

      id = R2.id.main_debt_title;
      QiwiText mainDebtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainDebtTitle == null) {
        break missingId;
      }

      id = R2.id.main_debt_value;
      QiwiText mainDebtValue = ViewBindings.findChildViewById(rootView, id);
      if (mainDebtValue == null) {
        break missingId;
      }

      id = R2.id.penalty_container;
      LinearLayout penaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (penaltyContainer == null) {
        break missingId;
      }

      id = R2.id.penalty_title;
      QiwiText penaltyTitle = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitle == null) {
        break missingId;
      }

      id = R2.id.penalty_value;
      QiwiText penaltyValue = ViewBindings.findChildViewById(rootView, id);
      if (penaltyValue == null) {
        break missingId;
      }

      id = R2.id.split_loan_container;
      LinearLayout splitLoanContainer = ViewBindings.findChildViewById(rootView, id);
      if (splitLoanContainer == null) {
        break missingId;
      }

      // The id here is warning, although the local and the field are named warningContainer.
      id = R2.id.warning;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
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

      // The arguments must follow the constructor's parameter order; the cast to FrameLayout is
      // the only check made on the root's type.
      return new LoanInfoFragmentBinding((FrameLayout) rootView, loanInfoCallButton,
          loanInfoChatButton, loanInfoHistoryButton, loanInfoLastDayDate, loanInfoLastPayToday,
          loanInfoLeftButton, loanInfoLeftButtonText, loanInfoMiddleButton, loanInfoMiddleButtonText,
          loanInfoPayExpired, loanInfoPayExpiredText, loanInfoPayLastDay, loanInfoRightButton,
          loanInfoRightButtonText, loanMainContainer, loanPercentContainer, loanPercentTitle,
          loanPercentValue, mainDebtContainer, mainDebtTitle, mainDebtValue, penaltyContainer,
          penaltyTitle, penaltyValue, splitLoanContainer, warningContainer, warningIcon, warningLink,
          warningText);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message; a
    // missing warning_link, for example, yields a name ending in id/warning_link.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException reports a layout that lacks a required view; nothing in this class
    // catches it, so it reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
