/*
 * Resolves the views of the current-tariff card under a ConstraintLayout root: six text views, one
 * ImageView and a progress widget for the limit. inflate creates the card and delegates to bind,
 * which looks up all eight ids in alphabetical order and stops at the first absent one. Either
 * every field is set or no binding exists, so callers can use each field without a null check. The
 * root cast comes last, after every child has been found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.valrilix.kit.ui.widget.progress.QiwiBrandProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binds withdrawal_package_current_tariff, the current-tariff card that fragment_withdrawal_package
 * includes as currentTariff: icon, status, title, validity, available amount, the limit bar and
 * the details action.
 */
public final class WithdrawalPackageCurrentTariffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableText;

  /**
   * A view of another class under this id throws ClassCastException inside bind, at the typed
   * assignment of the lookup result, not the missing-id error.
   */
  @NonNull
  public final QiwiBrandProgress limitProgress;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView tariffAction;

  @NonNull
  public final ImageView tariffIcon;

  @NonNull
  public final TextView tariffStatus;

  @NonNull
  public final TextView tariffTitle;

  @NonNull
  public final TextView validUntil;

  private WithdrawalPackageCurrentTariffBinding(@NonNull ConstraintLayout rootView, @NonNull TextView availableText, @NonNull QiwiBrandProgress limitProgress, @NonNull TextView limitText, @NonNull TextView tariffAction, @NonNull ImageView tariffIcon, @NonNull TextView tariffStatus, @NonNull TextView tariffTitle, @NonNull TextView validUntil) {
    this.rootView = rootView;
    this.availableText = availableText;
    this.limitProgress = limitProgress;
    this.limitText = limitText;
    this.tariffAction = tariffAction;
    this.tariffIcon = tariffIcon;
    this.tariffStatus = tariffStatus;
    this.tariffTitle = tariffTitle;
    this.validUntil = validUntil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalPackageCurrentTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalPackageCurrentTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.withdrawal_package_current_tariff, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalPackageCurrentTariffBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the throw below.
    missingId: {
      id = R.id.availableText;
      // The lookup order is availableText, limitProgress, limitText, tariffAction, tariffIcon,
      // tariffStatus, tariffTitle, validUntil. With tariffIcon and validUntil both missing, the
      // error names tariffIcon.
      TextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = R.id.limitProgress;
      QiwiBrandProgress limitProgress = ViewBindings.findChildViewById(rootView, id);
      if (limitProgress == null) {
        break missingId;
      }

      id = R.id.limitText;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.tariffAction;
      TextView tariffAction = ViewBindings.findChildViewById(rootView, id);
      if (tariffAction == null) {
        break missingId;
      }

      id = R.id.tariffIcon;
      ImageView tariffIcon = ViewBindings.findChildViewById(rootView, id);
      if (tariffIcon == null) {
        break missingId;
      }

      id = R.id.tariffStatus;
      TextView tariffStatus = ViewBindings.findChildViewById(rootView, id);
      if (tariffStatus == null) {
        break missingId;
      }

      id = R.id.tariffTitle;
      TextView tariffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffTitle == null) {
        break missingId;
      }

      id = R.id.validUntil;
      TextView validUntil = ViewBindings.findChildViewById(rootView, id);
      if (validUntil == null) {
        break missingId;
      }

      // The root cast runs after all eight lookups. A root that is not a ViewGroup would already
      // have failed the first lookup, since findChildViewById returns null for it.
      return new WithdrawalPackageCurrentTariffBinding((ConstraintLayout) rootView, availableText, limitProgress, limitText, tariffAction, tariffIcon, tariffStatus, tariffTitle, validUntil);
    }
    // The resource name has the form package:type/entry, so a missing limitText appears as
    // id/limitText after the package in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
