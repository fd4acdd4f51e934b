/*
 * Binds the claim_enter_sum_fragment layout, whose root is a FrameLayout, to typed fields for its
 * toolbar, title texts, amount, date and total views, containers and accept button. inflate builds
 * the view tree and passes the root to bind. bind resolves 17 children by id in field order and
 * stops at the first one that is absent. The root itself is exposed twice, through getRoot and
 * through the frame field.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import credit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike ClaimClientJobDataFragmentBinding, container here is a separate child found by id, and
 * the root is exposed as frame instead.
 */
public final class ClaimEnterSumFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final LinearLayout acceptContainer;

  @NonNull
  public final LinearLayout amountDateContainer;

  @NonNull
  public final TextView amountDescriptionTxt;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView choiceAmountBtn;

  @NonNull
  public final LinearLayout choiceAmountContainer;

  @NonNull
  public final LinearLayout claimContainer;

  @NonNull
  public final HeaderText claimMainTitle;

  @NonNull
  public final LinearLayout container;

  /**
   * Same object as rootView, set from a cast of the root rather than from a lookup.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView returnDateText;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final Toolbar toolbarClaimCalculator;

  @NonNull
  public final ImageView toolbarClaimCalculatorFaq;

  @NonNull
  public final LinearLayout totalAmountContainer;

  @NonNull
  public final TextView totalAmountText;

  /**
   * Only bind calls this, and it passes the root twice: as rootView and as frame.
   */
  private ClaimEnterSumFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button acceptButton, @NonNull LinearLayout acceptContainer,
      @NonNull LinearLayout amountDateContainer, @NonNull TextView amountDescriptionTxt,
      @NonNull TextView amountText, @NonNull ImageView choiceAmountBtn,
      @NonNull LinearLayout choiceAmountContainer, @NonNull LinearLayout claimContainer,
      @NonNull HeaderText claimMainTitle, @NonNull LinearLayout container,
      @NonNull FrameLayout frame, @NonNull TextView dateText, @NonNull TextView returnDateText,
      @NonNull BodyText subTitle, @NonNull Toolbar toolbarClaimCalculator,
      @NonNull ImageView toolbarClaimCalculatorFaq, @NonNull LinearLayout totalAmountContainer,
      @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptContainer = acceptContainer;
    this.amountDateContainer = amountDateContainer;
    this.amountDescriptionTxt = amountDescriptionTxt;
    this.amountText = amountText;
    this.choiceAmountBtn = choiceAmountBtn;
    this.choiceAmountContainer = choiceAmountContainer;
    this.claimContainer = claimContainer;
    this.claimMainTitle = claimMainTitle;
    this.container = container;
    this.frame = frame;
    this.dateText = dateText;
    this.returnDateText = returnDateText;
    this.subTitle = subTitle;
    this.toolbarClaimCalculator = toolbarClaimCalculator;
    this.toolbarClaimCalculatorFaq = toolbarClaimCalculatorFaq;
    this.totalAmountContainer = totalAmountContainer;
    this.totalAmountText = totalAmountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimEnterSumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimEnterSumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the call returns the inflated FrameLayout root that bind
    // casts. Attaching is handled by the next check.
    View root = inflater.inflate(R.layout.claim_enter_sum_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimEnterSumFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its search, so on a break id still names the view whose lookup
    // returned null. Views after it are never searched.
    missingId: {
      // Most ids here are snake_case while the fields are camelCase. subTitle and the two toolbar
      // ids keep camelCase.
      id = R.id.accept_button;
      Button acceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.accept_container;
      LinearLayout acceptContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptContainer == null) {
        break missingId;
      }

      id = R.id.amount_date_container;
      LinearLayout amountDateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountDateContainer == null) {
        break missingId;
      }

      id = R.id.amount_description_txt;
      TextView amountDescriptionTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.choice_amount_btn;
      ImageView choiceAmountBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (choiceAmountBtn == null) {
        break missingId;
      }

      id = R.id.choice_amount_container;
      LinearLayout choiceAmountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (choiceAmountContainer == null) {
        break missingId;
      }

      id = R.id.claim_container;
      LinearLayout claimContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      id = R.id.claim_main_title;
      HeaderText claimMainTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (claimMainTitle == null) {
        break missingId;
      }

      // This container is a child found by id, not the root, so the layout must carry
      // R.id.container on a LinearLayout.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This cast runs after ten lookups have passed. A root of another type fails here with
      // ClassCastException, not with the missing-view exception.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.return_date_text;
      TextView returnDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (returnDateText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbarClaimCalculator;
      // The cast is to the androidx appcompat Toolbar, so a platform android.widget.Toolbar with
      // this id would fail the cast.
      Toolbar toolbarClaimCalculator = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaimCalculator == null) {
        break missingId;
      }

      id = R.id.toolbarClaimCalculatorFaq;
      ImageView toolbarClaimCalculatorFaq = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaimCalculatorFaq == null) {
        break missingId;
      }

      id = R.id.total_amount_container;
      LinearLayout totalAmountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalAmountContainer == null) {
        break missingId;
      }

      id = R.id.total_amount_text;
      TextView totalAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      // Reached only after all 17 lookups return views. rootView is cast to FrameLayout again for
      // the first argument, which is the same object as frame.
      return new ClaimEnterSumFragmentBinding((FrameLayout) rootView, acceptButton, acceptContainer,
          amountDateContainer, amountDescriptionTxt, amountText, choiceAmountBtn,
          choiceAmountContainer, claimContainer, claimMainTitle, container, frame, dateText,
          returnDateText, subTitle, toolbarClaimCalculator, toolbarClaimCalculatorFaq,
          totalAmountContainer, totalAmountText);
    }
    // For example, if return_date_text is missing, the eleven lookups before it pass and the block
    // ends with id set to R.id.return_date_text. The message then ends in id/return_date_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, so a log shows which
    // layout id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
