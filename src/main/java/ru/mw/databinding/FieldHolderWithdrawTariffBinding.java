/*
 * Gives typed access to the views of the field_holder_withdraw_tariff layout under a LinearLayout
 * root: an arrow and a warning ImageView, a RelativeLayout content container, a
 * ReflectionPlaceholderFrameLayout placeholder container, a tariffPlaceholderTitle view, and
 * tariffTitle and tariffSubtitle BodyText views. The inflate overloads build the tree and hand its
 * root to bind. bind looks up all seven children in a fixed order and either returns a complete
 * binding or throws, naming only the first child it could not find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderWithdrawTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tariffArrow;

  @NonNull
  public final RelativeLayout tariffContentContainer;

  @NonNull
  public final ReflectionPlaceholderFrameLayout tariffPlaceholderContainer;

  /**
   * Typed as plain View, so the lookup accepts any view class with that id.
   */
  @NonNull
  public final View tariffPlaceholderTitle;

  @NonNull
  public final BodyText tariffSubtitle;

  @NonNull
  public final BodyText tariffTitle;

  @NonNull
  public final ImageView warningIconTariff;

  private FieldHolderWithdrawTariffBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tariffArrow, @NonNull RelativeLayout tariffContentContainer,
      @NonNull ReflectionPlaceholderFrameLayout tariffPlaceholderContainer,
      @NonNull View tariffPlaceholderTitle, @NonNull BodyText tariffSubtitle,
      @NonNull BodyText tariffTitle, @NonNull ImageView warningIconTariff) {
    this.rootView = rootView;
    this.tariffArrow = tariffArrow;
    this.tariffContentContainer = tariffContentContainer;
    this.tariffPlaceholderContainer = tariffPlaceholderContainer;
    this.tariffPlaceholderTitle = tariffPlaceholderTitle;
    this.tariffSubtitle = tariffSubtitle;
    this.tariffTitle = tariffTitle;
    this.warningIconTariff = warningIconTariff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderWithdrawTariffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderWithdrawTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below, so attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.field_holder_withdraw_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderWithdrawTariffBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run from tariffArrow through warningIconTariff, and the first failed lookup ends
      // the block, so later children are never checked.
      id = R.id.tariffArrow;
      ImageView tariffArrow = ViewBindings.findChildViewById(rootView, id);
      if (tariffArrow == null) {
        break missingId;
      }

      id = R.id.tariffContentContainer;
      RelativeLayout tariffContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffContentContainer == null) {
        break missingId;
      }

      id = R.id.tariffPlaceholderContainer;
      // A child with this id that is not a ReflectionPlaceholderFrameLayout fails the assignment
      // with ClassCastException instead of the missing-view error.
      ReflectionPlaceholderFrameLayout tariffPlaceholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffPlaceholderContainer == null) {
        break missingId;
      }

      id = R.id.tariffPlaceholderTitle;
      View tariffPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.tariffSubtitle;
      BodyText tariffSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffSubtitle == null) {
        break missingId;
      }

      id = R.id.tariffTitle;
      BodyText tariffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffTitle == null) {
        break missingId;
      }

      id = R.id.warningIconTariff;
      ImageView warningIconTariff = ViewBindings.findChildViewById(rootView, id);
      if (warningIconTariff == null) {
        break missingId;
      }

      // Reached only when all seven children exist; the root cast to LinearLayout throws
      // ClassCastException otherwise.
      return new FieldHolderWithdrawTariffBinding((LinearLayout) rootView, tariffArrow,
          tariffContentContainer, tariffPlaceholderContainer, tariffPlaceholderTitle, tariffSubtitle,
          tariffTitle, warningIconTariff);
    }
    // With tariffSubtitle and tariffTitle both absent, id holds the tariffSubtitle id, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
