/*
 * Wraps the item_conditions_title layout, a LinearLayout root with a single BodyText exposed as
 * conditionTitle. inflate builds the tree and passes its root to bind. bind requires that view and
 * throws NullPointerException naming R.id.conditionTitle when it is absent.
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

public final class ItemConditionsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText conditionTitle;

  private ItemConditionsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText conditionTitle) {
    this.rootView = rootView;
    this.conditionTitle = conditionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides the root's layout params during inflation. addView attaches the root
   * afterwards only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemConditionsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conditions_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionsTitleBinding bind(@NonNull View rootView) {
    // The view with this id must be a BodyText; a view of another type fails the assignment with
    // ClassCastException.
    BodyText conditionTitle = ViewBindings.findChildViewById(rootView, R.id.conditionTitle);
    if (conditionTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.conditionTitle)
          )
      );
    }

    // A root that is not a LinearLayout throws ClassCastException at this cast.
    return new ItemConditionsTitleBinding((LinearLayout) rootView, conditionTitle);
  }
}
