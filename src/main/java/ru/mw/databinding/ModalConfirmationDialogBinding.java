/*
 * Binds the confirmation dialog layout, rooted in a CoordinatorLayout, to typed fields: a cancel
 * button, a requisites list, a title, a body text and a payment button. inflate turns the resource
 * into a tree and passes its root to bind. bind resolves those five children in order and throws
 * naming the first that is absent. The holder keeps only the references; filling the list and
 * wiring the buttons happen outside it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SimpleButton cancelConfirmation;

  @NonNull
  public final RecyclerView confirmationRequisitesList;

  @NonNull
  public final HeaderText confirmationTitle;

  @NonNull
  public final BodyText detailNoComission;

  @NonNull
  public final BrandButton paymentButton;

  /**
   * Reached only from bind, which has already rejected any null view.
   */
  private ModalConfirmationDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SimpleButton cancelConfirmation,
      @NonNull RecyclerView confirmationRequisitesList, @NonNull HeaderText confirmationTitle,
      @NonNull BodyText detailNoComission, @NonNull BrandButton paymentButton) {
    this.rootView = rootView;
    this.cancelConfirmation = cancelConfirmation;
    this.confirmationRequisitesList = confirmationRequisitesList;
    this.confirmationTitle = confirmationTitle;
    this.detailNoComission = detailNoComission;
    this.paymentButton = paymentButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Same root view that bind was given, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ModalConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent, so layout_ attributes on the root element are ignored by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root, not parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.modal_confirmation_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalConfirmationDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Breaking out skips the constructor call and falls through to the error with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.cancel_confirmation;
      SimpleButton cancelConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cancelConfirmation == null) {
        break missingId;
      }

      id = R.id.confirmationRequisitesList;
      RecyclerView confirmationRequisitesList = ViewBindings.findChildViewById(rootView, id);
      if (confirmationRequisitesList == null) {
        break missingId;
      }

      id = R.id.confirmation_title;
      HeaderText confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.detail_no_comission;
      BodyText detailNoComission = ViewBindings.findChildViewById(rootView, id);
      if (detailNoComission == null) {
        break missingId;
      }

      id = R.id.payment_button;
      BrandButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      // All five references are non-null here because each lookup was checked.
      return new ModalConfirmationDialogBinding((CoordinatorLayout) rootView, cancelConfirmation,
          confirmationRequisitesList, confirmationTitle, detailNoComission, paymentButton);
    }
    // For a layout without payment_button, this yields a name ending in id/payment_button, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
