/*
 * Wraps a layout whose LinearLayout root contains one required custom view. inflate loads and
 * optionally attaches the root, and bind finds that view or throws, naming its id.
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
import ru.mw.widget.MasterpassView;

public final class CardsMasterpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MasterpassView masterpassView;

  private CardsMasterpassBinding(@NonNull LinearLayout root,
      @NonNull MasterpassView masterpassView) {
    this.root = root;
    this.masterpassView = masterpassView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardsMasterpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsMasterpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cards_masterpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsMasterpassBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    missingId: {
      // The field masterpassView is filled from the view with id cards_masterpass; the generic
      // lookup casts at this assignment, so a view of another type with that id throws
      // ClassCastException.
      MasterpassView masterpassView = ViewBindings.findChildViewById(rootView, R.id.cards_masterpass);
      if (masterpassView == null) {
        id = R.id.cards_masterpass;
        break missingId;
      }

      return new CardsMasterpassBinding((LinearLayout) rootView, masterpassView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
