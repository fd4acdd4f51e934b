/*
 * Wraps the item_bonus_description layout, a FrameLayout root with a single BodyText exposed as
 * description. inflate builds the tree and calls bind, which needs that one child. bind throws
 * NullPointerException with the child's resource name when it is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ItemBonusDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText description;

  private ItemBonusDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root takes layout params from parent but is added to it only when attachToParent is true,
   * so that case needs a parent.
   */
  @NonNull
  public static ItemBonusDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bonus_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusDescriptionBinding bind(@NonNull View rootView) {
    // The field is named description, but its view is found by R.id.bonusFaqDescription, so the
    // layout must carry that id.
    BodyText description = ViewBindings.findChildViewById(rootView, R.id.bonusFaqDescription);
    if (description == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.bonusFaqDescription)
          )
      );
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemBonusDescriptionBinding((FrameLayout) rootView, description);
  }
}
