/*
 * Binds the cards_help layout, whose root must be a FrameLayout, to its two help texts and two
 * help views. Either inflate overload ends in bind, which looks up all four ids under the root. It
 * builds the binding only when all four are found; a missing one makes it throw with that view's
 * resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.cards_help: the views its users reach, by id.
 */
public final class CardsHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bankCardsHelpText;

  @NonNull
  public final View helpContent;

  @NonNull
  public final View helpLayout;

  @NonNull
  public final TextView qvcHelpText;

  private CardsHelpBinding(@NonNull FrameLayout rootView, @NonNull TextView bankCardsHelpText, @NonNull View helpContent, @NonNull View helpLayout, @NonNull TextView qvcHelpText) {
    this.rootView = rootView;
    this.bankCardsHelpText = bankCardsHelpText;
    this.helpContent = helpContent;
    this.helpLayout = helpLayout;
    this.qvcHelpText = qvcHelpText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, because inflating with true
    // would return the parent instead of the layout's own root, which bind needs. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.cards_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsHelpBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break straight to the throw below, with id still
    // holding the id that missed. For example, if helpContent is absent, bankCardsHelpText has
    // already been found, and the message names helpContent.
    missingId: {
      id = R.id.bankCardsHelpText;
      TextView bankCardsHelpText = ViewBindings.findChildViewById(rootView, id);
      if (bankCardsHelpText == null) {
        break missingId;
      }

      id = R.id.helpContent;
      View helpContent = ViewBindings.findChildViewById(rootView, id);
      if (helpContent == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      View helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.qvcHelpText;
      TextView qvcHelpText = ViewBindings.findChildViewById(rootView, id);
      if (qvcHelpText == null) {
        break missingId;
      }

      return new CardsHelpBinding((FrameLayout) rootView, bankCardsHelpText, helpContent, helpLayout, qvcHelpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
