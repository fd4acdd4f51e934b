/*
 * Resolves the full-screen error block under a ConstraintLayout root: retryButton, text and title,
 * each found by id in bind. Both inflate overloads feed bind, which either returns a binding
 * holding all three views or throws NullPointerException naming the first absent id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binds withdrawal_package_full_screen_error, included as fullscreenError in
 * fragment_withdrawal_package: a title, a text and a retry button.
 */
public final class WithdrawalPackageFullScreenErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the id must name a Button or a subclass; any other view throws
   * ClassCastException in bind.
   */
  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private WithdrawalPackageFullScreenErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button retryButton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalPackageFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalPackageFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves the decision to attach to attachToParent.
    View root = inflater.inflate(R.layout.withdrawal_package_full_screen_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalPackageFullScreenErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    missingId: {
      // retryButton is checked first, then text, then title; a layout missing both text and title
      // reports text.
      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new WithdrawalPackageFullScreenErrorBinding((ConstraintLayout) rootView, retryButton, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is raised as NullPointerException, so code that catches a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
