/*
 * Binds a choice row: a LinearLayout root holding a Spinner for the selectable value, an
 * ImageButton for a description, and a title text. Inflation always runs through bind, which
 * resolves the three children in a fixed order and returns the holder only if each one exists.
 * Otherwise it throws, naming the first absent id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListChoiceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Spinner choiceSpinner;

  @NonNull
  public final ImageButton descriptionButton;

  @NonNull
  public final TextView titleView;

  private PaymentListChoiceViewBinding(@NonNull LinearLayout root, @NonNull Spinner choiceSpinner,
      @NonNull ImageButton descriptionButton, @NonNull TextView titleView) {
    this.root = root;
    this.choiceSpinner = choiceSpinner;
    this.descriptionButton = descriptionButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListChoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent right after inflation, before bind
    // checks its children, so a failed bind still leaves it attached.
    View root = inflater.inflate(R.layout.payment_list_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListChoiceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The spinner is looked up under fieldChoiceValue, the same id the currency choice row uses
      // for its spinner, so both layouts depend on that id.
      id = R.id.fieldChoiceValue;
      Spinner choiceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (choiceSpinner == null) {
        break missingId;
      }

      id = R.id.fieldDescriptionButton;
      ImageButton descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PaymentListChoiceViewBinding((LinearLayout) rootView, choiceSpinner,
          descriptionButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
