/*
 * Binds the loan_info_fragment layout: a FrameLayout root plus twenty-five child views found by
 * ID, stored in final fields b through z. Callers either use an inflate overload, which inflates
 * the layout and then calls bind, or pass an already inflated root straight to bind. bind searches
 * for the children one at a time, in the same order as the constructor's parameters. It stops at
 * the first missing ID, so a binding exists only when all twenty-five were found. The fields are
 * public and final, so callers read the views directly, and a built binding never changes.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class LoanInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout a;

  /**
   * b, c and d hold the three arrow-button views found under loan_info_call, loan_info_chat and
   * loan_info_history, in that order.
   */
  @NonNull
  public final ImageWithRightArrowButton b;

  @NonNull
  public final ImageWithRightArrowButton c;

  @NonNull
  public final ImageWithRightArrowButton d;

  /**
   * e and f hold loan_info_last_day_date and loan_info_last_pay_today. The two are declared with
   * different widget classes, and each lookup is typed to match its own field.
   */
  @NonNull
  public final QiwiText e;

  @NonNull
  public final BodyText f;

  /**
   * g through o mostly come in pairs: a LinearLayout and the TextView under the matching _text ID.
   * The pairs are the left button, middle button, pay expired and right button. m, between the
   * third and fourth pairs, holds loan_info_pay_last_day.
   */
  @NonNull
  public final LinearLayout g;

  @NonNull
  public final TextView h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final TextView j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final TextView l;

  @NonNull
  public final QiwiText m;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final TextView o;

  /**
   * p holds loan_main_container. q through y form three groups of container, title and value, for
   * loan_percent, main_debt and penalty in that order.
   */
  @NonNull
  public final LinearLayout p;

  @NonNull
  public final LinearLayout q;

  @NonNull
  public final QiwiText r;

  @NonNull
  public final QiwiText s;

  @NonNull
  public final LinearLayout t;

  @NonNull
  public final QiwiText u;

  @NonNull
  public final QiwiText v;

  @NonNull
  public final LinearLayout w;

  @NonNull
  public final QiwiText x;

  @NonNull
  public final QiwiText y;

  /**
   * z, the last field, holds split_loan_container; it is also the last ID bind searches for.
   */
  @NonNull
  public final LinearLayout z;

  /**
   * Private, so only bind creates instances, after every one of the twenty-five lookups returned
   * non-null.
   */
  private LoanInfoFragmentBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageWithRightArrowButton loanInfoCall,
      @NonNull ImageWithRightArrowButton loanInfoChat,
      @NonNull ImageWithRightArrowButton loanInfoHistory,
      @NonNull QiwiText loanInfoLastDayDate,
      @NonNull BodyText loanInfoLastPayToday,
      @NonNull LinearLayout loanInfoLeftButton,
      @NonNull TextView loanInfoLeftButtonText,
      @NonNull LinearLayout loanInfoMiddleButton,
      @NonNull TextView loanInfoMiddleButtonText,
      @NonNull LinearLayout loanInfoPayExpired,
      @NonNull TextView loanInfoPayExpiredText,
      @NonNull QiwiText loanInfoPayLastDay,
      @NonNull LinearLayout loanInfoRightButton,
      @NonNull TextView loanInfoRightButtonText,
      @NonNull LinearLayout loanMainContainer,
      @NonNull LinearLayout loanPercentContainer,
      @NonNull QiwiText loanPercentTitle,
      @NonNull QiwiText loanPercentValue,
      @NonNull LinearLayout mainDebtContainer,
      @NonNull QiwiText mainDebtTitle,
      @NonNull QiwiText mainDebtValue,
      @NonNull LinearLayout penaltyContainer,
      @NonNull QiwiText penaltyTitle,
      @NonNull QiwiText penaltyValue,
      @NonNull LinearLayout splitLoanContainer) {
    this.a = rootView;
    this.b = loanInfoCall;
    this.c = loanInfoChat;
    this.d = loanInfoHistory;
    this.e = loanInfoLastDayDate;
    this.f = loanInfoLastPayToday;
    this.g = loanInfoLeftButton;
    this.h = loanInfoLeftButtonText;
    this.i = loanInfoMiddleButton;
    this.j = loanInfoMiddleButtonText;
    this.k = loanInfoPayExpired;
    this.l = loanInfoPayExpiredText;
    this.m = loanInfoPayLastDay;
    this.n = loanInfoRightButton;
    this.o = loanInfoRightButtonText;
    this.p = loanMainContainer;
    this.q = loanPercentContainer;
    this.r = loanPercentTitle;
    this.s = loanPercentValue;
    this.t = mainDebtContainer;
    this.u = mainDebtTitle;
    this.v = mainDebtValue;
    this.w = penaltyContainer;
    this.x = penaltyTitle;
    this.y = penaltyValue;
    this.z = splitLoanContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return a;
  }

  @NonNull
  public static LoanInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a null result breaks out with id still naming that
    // view. For example, if loan_info_chat is missing, the search ends at step two, the
    // twenty-three later IDs are never tried, and the exception names loan_info_chat even if later
    // views are also absent.
    missingId: {
      id = R.id.loan_info_call;
      // The generic lookup takes its type from this variable. A view under this ID that is not of
      // that class throws ClassCastException here instead of counting as missing.
      ImageWithRightArrowButton loanInfoCall = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoCall == null) {
        break missingId;
      }

      id = R.id.loan_info_chat;
      ImageWithRightArrowButton loanInfoChat = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoChat == null) {
        break missingId;
      }

      id = R.id.loan_info_history;
      ImageWithRightArrowButton loanInfoHistory = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoHistory == null) {
        break missingId;
      }

      id = R.id.loan_info_last_day_date;
      QiwiText loanInfoLastDayDate = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLastDayDate == null) {
        break missingId;
      }

      id = R.id.loan_info_last_pay_today;
      BodyText loanInfoLastPayToday = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLastPayToday == null) {
        break missingId;
      }

      id = R.id.loan_info_left_button;
      LinearLayout loanInfoLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLeftButton == null) {
        break missingId;
      }

      id = R.id.loan_info_left_button_text;
      TextView loanInfoLeftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoLeftButtonText == null) {
        break missingId;
      }

      id = R.id.loan_info_middle_button;
      LinearLayout loanInfoMiddleButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoMiddleButton == null) {
        break missingId;
      }

      id = R.id.loan_info_middle_button_text;
      TextView loanInfoMiddleButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoMiddleButtonText == null) {
        break missingId;
      }

      id = R.id.loan_info_pay_expired;
      LinearLayout loanInfoPayExpired = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoPayExpired == null) {
        break missingId;
      }

      id = R.id.loan_info_pay_expired_text;
      TextView loanInfoPayExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoPayExpiredText == null) {
        break missingId;
      }

      id = R.id.loan_info_pay_last_day;
      QiwiText loanInfoPayLastDay = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoPayLastDay == null) {
        break missingId;
      }

      id = R.id.loan_info_right_button;
      LinearLayout loanInfoRightButton = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoRightButton == null) {
        break missingId;
      }

      id = R.id.loan_info_right_button_text;
      TextView loanInfoRightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loanInfoRightButtonText == null) {
        break missingId;
      }

      id = R.id.loan_main_container;
      LinearLayout loanMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanMainContainer == null) {
        break missingId;
      }

      id = R.id.loan_percent_container;
      LinearLayout loanPercentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanPercentContainer == null) {
        break missingId;
      }

      id = R.id.loan_percent_title;
      QiwiText loanPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanPercentTitle == null) {
        break missingId;
      }

      id = R.id.loan_percent_value;
      QiwiText loanPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (loanPercentValue == null) {
        break missingId;
      }

      id = R.id.main_debt_container;
      LinearLayout mainDebtContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDebtContainer == null) {
        break missingId;
      }

      id = R.id.main_debt_title;
      QiwiText mainDebtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainDebtTitle == null) {
        break missingId;
      }

      id = R.id.main_debt_value;
      QiwiText mainDebtValue = ViewBindings.findChildViewById(rootView, id);
      if (mainDebtValue == null) {
        break missingId;
      }

      id = R.id.penalty_container;
      LinearLayout penaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (penaltyContainer == null) {
        break missingId;
      }

      id = R.id.penalty_title;
      QiwiText penaltyTitle = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitle == null) {
        break missingId;
      }

      id = R.id.penalty_value;
      QiwiText penaltyValue = ViewBindings.findChildViewById(rootView, id);
      if (penaltyValue == null) {
        break missingId;
      }

      id = R.id.split_loan_container;
      LinearLayout splitLoanContainer = ViewBindings.findChildViewById(rootView, id);
      if (splitLoanContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The root must be a FrameLayout, or
      // this cast throws ClassCastException.
      return new LoanInfoFragmentBinding((FrameLayout) rootView, loanInfoCall, loanInfoChat,
          loanInfoHistory, loanInfoLastDayDate, loanInfoLastPayToday, loanInfoLeftButton,
          loanInfoLeftButtonText, loanInfoMiddleButton, loanInfoMiddleButtonText,
          loanInfoPayExpired, loanInfoPayExpiredText, loanInfoPayLastDay, loanInfoRightButton,
          loanInfoRightButtonText, loanMainContainer, loanPercentContainer, loanPercentTitle,
          loanPercentValue, mainDebtContainer, mainDebtTitle, mainDebtValue, penaltyContainer,
          penaltyTitle, penaltyValue, splitLoanContainer);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full name, so the
    // message ends in, for example, id/penalty_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoanInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root gets layout params suited to that
    // parent while inflate still returns the root itself rather than the parent. addView then
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.loan_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
