/*
 * Binds the payment-method chooser: a linear layout with a title, a spacer, a choice container, a
 * progress bar, an error block with text and a retry button, and three included rows. Each row is
 * found by id and then wrapped by PaymentListPaymentMethodItemBinding.bind, so the rows are
 * exposed as nested bindings rather than raw views. bind checks ten ids in a fixed order and
 * builds the binding only once all of them resolve. Either layer can throw: the outer block names
 * its own missing id, and a row missing one of its parts throws from the nested bind with the
 * row's inner id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListPaymentMethodViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Nested binding for the row found under paymentMethodAdditional. Its views are reached through
   * this object, for example additionalMethod.title.
   */
  @NonNull
  public final PaymentListPaymentMethodItemBinding additionalMethod;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * Found under the id errorRetryHandler.
   */
  @NonNull
  public final Button errorRetryButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout choiceValue;

  @NonNull
  public final PaymentListPaymentMethodItemBinding mainMethod;

  @NonNull
  public final PaymentListPaymentMethodItemBinding thirdMethod;

  /**
   * Looked up under progressContainer but cast to ProgressBar, so that id must belong to a
   * ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View spacer;

  /**
   * The parameter order differs from the field declaration order. bind passes arguments by
   * position, so any change to this list must be matched in the call below.
   */
  private PaymentListPaymentMethodViewBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout errorContainer, @NonNull Button errorRetryButton,
      @NonNull TextView errorText, @NonNull LinearLayout choiceValue,
      @NonNull TextView title, @NonNull View spacer,
      @NonNull PaymentListPaymentMethodItemBinding additionalMethod,
      @NonNull PaymentListPaymentMethodItemBinding mainMethod,
      @NonNull PaymentListPaymentMethodItemBinding thirdMethod,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.errorContainer = errorContainer;
    this.errorRetryButton = errorRetryButton;
    this.errorText = errorText;
    this.choiceValue = choiceValue;
    this.additionalMethod = additionalMethod;
    this.mainMethod = mainMethod;
    this.thirdMethod = thirdMethod;
    this.progressBar = progressBar;
    this.title = title;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_list_payment_method_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListPaymentMethodViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the exception after a break names the first id that
    // failed, in the order listed here rather than the field order.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorRetryHandler;
      Button errorRetryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (errorRetryButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fieldChoiceValue;
      LinearLayout choiceValue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (choiceValue == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.paymentFieldSpacer;
      // The spacer is kept as a plain View with no cast, so any view type under that id is
      // accepted.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.paymentMethodAdditional;
      View additionalMethod = ViewBindings.findChildViewById(rootView, id);
      if (additionalMethod == null) {
        break missingId;
      }
      // The nested bind runs right after the row is found, before later outer ids are checked. A
      // missing part inside this row throws before paymentMethodMain is even looked up.
      PaymentListPaymentMethodItemBinding binding__paymentMethodAdditional = PaymentListPaymentMethodItemBinding.bind(additionalMethod);

      id = R.id.paymentMethodMain;
      View mainMethod = ViewBindings.findChildViewById(rootView, id);
      if (mainMethod == null) {
        break missingId;
      }
      PaymentListPaymentMethodItemBinding binding__paymentMethodMain = PaymentListPaymentMethodItemBinding.bind(mainMethod);

      id = R.id.paymentMethodThird;
      View thirdMethod = ViewBindings.findChildViewById(rootView, id);
      if (thirdMethod == null) {
        break missingId;
      }
      PaymentListPaymentMethodItemBinding binding__paymentMethodThird = PaymentListPaymentMethodItemBinding.bind(thirdMethod);

      id = R.id.progressContainer;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new PaymentListPaymentMethodViewBinding((LinearLayout) rootView, errorContainer,
          errorRetryButton, errorText, choiceValue, title, spacer, binding__paymentMethodAdditional,
          binding__paymentMethodMain, binding__paymentMethodThird, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
