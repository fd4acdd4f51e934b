/*
 * Wraps an inflated statement-date row so callers reach its views through typed fields instead of
 * lookups. Either inflate overload loads the layout and ends in bind. bind finds the one required
 * text child, treats the root itself as the container and builds the holder, whose fields are
 * final.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CardStatementDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final BodyText operationType;

  @NonNull
  public final RelativeLayout container;

  private CardStatementDateBinding(@NonNull RelativeLayout root, @NonNull BodyText operationType,
      @NonNull RelativeLayout container) {
    this.root = root;
    this.operationType = operationType;
    // container is the same object as root, because bind passes rootView for both.
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardStatementDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStatementDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters, and attaching happens
    // in the next step; attachToParent true needs a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.card_statement_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStatementDateBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    missingId: {
      BodyText operationType = ViewBindings.findChildViewById(rootView, R.id.operation_type);
      if (operationType == null) {
        id = R.id.operation_type;
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's top element is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new CardStatementDateBinding((RelativeLayout) rootView, operationType, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
