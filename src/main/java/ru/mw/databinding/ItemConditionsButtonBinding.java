/*
 * Binds the item_conditions_button layout, a LinearLayout root holding a SimpleButton and a
 * BodyText header. inflate creates the tree and passes its root to bind. bind finds
 * conditionButton first and conditionButtonHeader second, and builds the holder only when both
 * exist. A missing one ends in NullPointerException naming its id.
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

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ItemConditionsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleButton conditionButton;

  @NonNull
  public final BodyText conditionButtonHeader;

  /**
   * Private, so instances come only from bind with both views found.
   */
  private ItemConditionsButtonBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleButton conditionButton, @NonNull BodyText conditionButtonHeader) {
    this.rootView = rootView;
    this.conditionButton = conditionButton;
    this.conditionButtonHeader = conditionButtonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but without attaching gives the root the parent's layout params.
   * addView then attaches it only on request, which needs a non-null parent.
   */
  @NonNull
  public static ItemConditionsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conditions_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionsButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.conditionButton;
      SimpleButton conditionButton = ViewBindings.findChildViewById(rootView, id);
      if (conditionButton == null) {
        break missingId;
      }

      id = R.id.conditionButtonHeader;
      BodyText conditionButtonHeader = ViewBindings.findChildViewById(rootView, id);
      if (conditionButtonHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ItemConditionsButtonBinding((LinearLayout) rootView, conditionButton,
          conditionButtonHeader);
    }
    // id names the lookup that failed. With the button found and the header absent it is
    // R.id.conditionButtonHeader, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
