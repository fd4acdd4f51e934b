/*
 * Holds the three BodyText views of the item_bonus_steps layout under a LinearLayout root. inflate
 * builds the tree and hands its root to bind. bind looks up stepCount, stepDescription and
 * stepTitle in that order. The holder exists only when all three are found; otherwise bind throws
 * NullPointerException naming the first missing view.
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

public final class ItemBonusStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText stepCount;

  @NonNull
  public final BodyText stepDescription;

  @NonNull
  public final BodyText stepTitle;

  /**
   * Private, so each instance comes from bind with all three views checked non-null.
   */
  private ItemBonusStepsBinding(@NonNull LinearLayout rootView, @NonNull BodyText stepCount,
      @NonNull BodyText stepDescription, @NonNull BodyText stepTitle) {
    this.rootView = rootView;
    this.stepCount = stepCount;
    this.stepDescription = stepDescription;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies the root's layout params during inflation. addView attaches the root
   * afterwards when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemBonusStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bonus_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusStepsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.stepCount;
      BodyText stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.stepDescription;
      BodyText stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      BodyText stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemBonusStepsBinding((LinearLayout) rootView, stepCount, stepDescription,
          stepTitle);
    }
    // With stepCount found and stepDescription absent, the break leaves id as
    // R.id.stepDescription, and stepTitle is never looked up. The message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
