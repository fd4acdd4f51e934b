/*
 * Binds the item_conditions_list layout, a LinearLayout root holding two BodyText views for an
 * item's body and title. inflate builds the tree and passes its root to bind. bind looks up the
 * body first and the title second, and builds the holder only when both are found. Otherwise it
 * throws NullPointerException naming the first missing id.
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

public final class ItemConditionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText conditionItemBody;

  @NonNull
  public final BodyText conditionItemTitle;

  /**
   * Private, so every instance comes from bind with both views checked non-null.
   */
  private ItemConditionsListBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText conditionItemBody, @NonNull BodyText conditionItemTitle) {
    this.rootView = rootView;
    this.conditionItemBody = conditionItemBody;
    this.conditionItemTitle = conditionItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies the root's layout params during inflation. addView attaches the root
   * when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemConditionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conditions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.conditionItemBody;
      BodyText conditionItemBody = ViewBindings.findChildViewById(rootView, id);
      if (conditionItemBody == null) {
        break missingId;
      }

      id = R.id.conditionItemTitle;
      BodyText conditionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new ItemConditionsListBinding((LinearLayout) rootView, conditionItemBody,
          conditionItemTitle);
    }
    // With conditionItemBody found but conditionItemTitle absent, id is R.id.conditionItemTitle
    // when the break runs, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
