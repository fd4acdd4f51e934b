/*
 * Binds a single action row of the photo picker: a FrameLayout root containing one required
 * BodyText with id actionItem. inflate builds the layout and calls bind, which returns the binding
 * or throws a NullPointerException naming actionItem when it is absent.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class PhotoPickerActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Text view of the action, the only child reference the binding keeps.
   */
  @NonNull
  public final BodyText actionItem;

  private PhotoPickerActionItemBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText actionItem) {
    this.rootView = rootView;
    this.actionItem = actionItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPickerActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPickerActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate, so the root is returned directly; attachToParent true adds it
    // with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_picker_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPickerActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null if no descendant has this id, which sends control to the
      // throw.
      id = R.id.actionItem;
      BodyText actionItem = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (actionItem == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new PhotoPickerActionItemBinding((FrameLayout) rootView, actionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
