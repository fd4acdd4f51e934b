/*
 * Binds the item_conditions_header layout, a LinearLayout root with a BodyText and a HeaderText.
 * inflate builds the tree and calls bind. bind looks up the body and then the title, and builds
 * the holder only when both are found. Otherwise it throws NullPointerException with the missing
 * id's resource name.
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
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class ItemConditionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText conditionsHeaderBody;

  @NonNull
  public final HeaderText conditionsHeaderTitle;

  private ItemConditionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText conditionsHeaderBody, @NonNull HeaderText conditionsHeaderTitle) {
    this.rootView = rootView;
    this.conditionsHeaderBody = conditionsHeaderBody;
    this.conditionsHeaderTitle = conditionsHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's layout params; the root is added to it only when attachToParent
   * is true, which then needs a parent.
   */
  @NonNull
  public static ItemConditionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conditions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Field names differ from layout ids. conditionsHeaderBody comes from R.id.headerTitleBody
      // and conditionsHeaderTitle from R.id.headerTitleTitle, so renaming either id in the layout
      // means changing it here too.
      id = R.id.headerTitleBody;
      BodyText conditionsHeaderBody = ViewBindings.findChildViewById(rootView, id);
      if (conditionsHeaderBody == null) {
        break missingId;
      }

      id = R.id.headerTitleTitle;
      HeaderText conditionsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionsHeaderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemConditionsHeaderBinding((LinearLayout) rootView, conditionsHeaderBody,
          conditionsHeaderTitle);
    }
    // If the body is found but the title is missing, id is R.id.headerTitleTitle here, so the
    // message shows that resource name rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
