/*
 * Gives typed access to the one text view of the sbp_replenish_bank_not_found layout, whose root
 * is a FrameLayout. inflate builds the tree and hands it to bind. bind finds the text or throws
 * naming the id it looked for.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import sbp.R2;

public final class SbpReplenishBankNotFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText sbpReplenishBankNotFound;

  private SbpReplenishBankNotFoundBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText sbpReplenishBankNotFound) {
    this.rootView = rootView;
    this.sbpReplenishBankNotFound = sbpReplenishBankNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishBankNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishBankNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R2.layout.sbp_replenish_bank_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishBankNotFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R2.id.writeTitle;
      BodyText sbpReplenishBankNotFound = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishBankNotFound == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type surfaces as
      // ClassCastException here, never as the missing-view error.
      return new SbpReplenishBankNotFoundBinding((FrameLayout) rootView, sbpReplenishBankNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
