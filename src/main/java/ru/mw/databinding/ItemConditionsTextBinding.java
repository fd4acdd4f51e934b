/*
 * Wraps the item_conditions_text layout, a LinearLayout root with a single BodyText exposed as
 * conditionText. inflate creates the tree and calls bind. bind requires that view and throws
 * NullPointerException with its resource name when it is missing.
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

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ItemConditionsTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText conditionText;

  private ItemConditionsTextBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText conditionText) {
    this.rootView = rootView;
    this.conditionText = conditionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root takes layout params from parent without being added. It joins parent through addView
   * only when attachToParent is true, so a parent is needed in that case.
   */
  @NonNull
  public static ItemConditionsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conditions_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionsTextBinding bind(@NonNull View rootView) {
    BodyText conditionText = ViewBindings.findChildViewById(rootView, R.id.conditionText);
    if (conditionText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.conditionText)
          )
      );
    }

    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ItemConditionsTextBinding((LinearLayout) rootView, conditionText);
  }
}
