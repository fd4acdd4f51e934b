/*
 * Inflates or wraps the web_master_order_card_dialog layout and exposes its LinearLayout root plus
 * a nested LinearLayout found by ID. Both inflate overloads finish in bind, so a binding is only
 * built once that child has been found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class WebMasterOrderCardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the webmaster_order_card_list ID among the views under the root.
   */
  @NonNull
  public final LinearLayout cardList;

  private WebMasterOrderCardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardList) {
    this.rootView = rootView;
    this.cardList = cardList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMasterOrderCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMasterOrderCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root itself is returned for bind; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.web_master_order_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMasterOrderCardDialogBinding bind(@NonNull View rootView) {
    LinearLayout cardList = ViewBindings.findChildViewById(rootView, R.id.webmaster_order_card_list);
    if (cardList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webmaster_order_card_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout for this cast to succeed.
    return new WebMasterOrderCardDialogBinding((LinearLayout) rootView, cardList);
  }
}
