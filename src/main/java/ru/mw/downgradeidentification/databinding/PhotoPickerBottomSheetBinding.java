/*
 * Binds the photo picker sheet layout: a LinearLayout root with one required HeaderText, title.
 * Callers get an instance through inflate, which creates the layout and passes its root to bind,
 * or by calling bind on an existing view.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class PhotoPickerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Heading view found by id title; it is the only child the binding references.
   */
  @NonNull
  public final HeaderText title;

  private PhotoPickerBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderText title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root as the return value; attaching is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_picker_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPickerBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result here means the layout has no title view, which leads to the throw naming it.
      id = R.id.title;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PhotoPickerBottomSheetBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
