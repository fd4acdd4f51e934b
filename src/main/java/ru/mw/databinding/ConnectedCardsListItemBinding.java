/*
 * Binds one row of the connected_cards_list_item layout: a LinearLayout root holding a card icon,
 * two TextViews for card number and holder name, and a CheckBox. Each inflate overload inflates
 * the layout and passes the tree to bind, which looks up the four child views in a fixed order and
 * stops at the first one absent. The finished object keeps direct references, so callers reach the
 * row's views without further lookups.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ConnectedCardsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardholderName;

  @NonNull
  public final CheckBox connectedCardsCheckBox;

  /**
   * Only bind calls this, and only after every view argument has passed its null check.
   */
  private ConnectedCardsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardIcon, @NonNull TextView cardNumber, @NonNull TextView cardholderName,
      @NonNull CheckBox connectedCardsCheckBox) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardNumber = cardNumber;
    this.cardholderName = cardholderName;
    this.connectedCardsCheckBox = connectedCardsCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedCardsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.connected_cards_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedCardsListItemBinding bind(@NonNull View rootView) {
    // Lookups run as icon, number, holder name, check box. If both cardNumber and
    // connectedCardsCheckBox were missing, the exception would name cardNumber, because checking
    // stops at the first failure.
    ImageView cardIcon = ViewBindings.findChildViewById(rootView, R.id.cardIcon);
    if (cardIcon == null) {
      // The message joins the fixed prefix with the name returned by getResourceName, so the log
      // shows which ID was missing.
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.cardIcon)).toString());
    }
    TextView cardNumber = ViewBindings.findChildViewById(rootView, R.id.cardNumber);
    if (cardNumber == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.cardNumber)).toString());
    }
    TextView cardholderName = ViewBindings.findChildViewById(rootView, R.id.cardholderName);
    if (cardholderName == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.cardholderName)).toString());
    }
    CheckBox connectedCardsCheckBox = ViewBindings.findChildViewById(rootView, R.id.connectedCardsCheckBox);
    if (connectedCardsCheckBox == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.connectedCardsCheckBox)).toString());
    }
    // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown.
    return new ConnectedCardsListItemBinding((LinearLayout) rootView, cardIcon, cardNumber,
        cardholderName, connectedCardsCheckBox);
  }
}
