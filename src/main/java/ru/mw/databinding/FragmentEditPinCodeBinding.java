/*
 * Binds the fragment_edit_pin_code layout, a ConstraintLayout with a dots area, error and hint
 * texts, a hint container and a keyboard Flow helper. inflate builds the tree, and bind resolves
 * each child in order, constructing the binding only when every lookup succeeds. The dots area is
 * not stored as a view: it is wrapped in its own PinDotsLayoutBinding, so callers reach its inner
 * views through dotsLayout. A missing id ends bind with a NullPointerException naming that id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class FragmentEditPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the dots view rather than a view; the inner views are reached through
   * this object, not as fields here.
   */
  @NonNull
  public final PinDotsLayoutBinding dotsLayout;

  @NonNull
  public final BodyText errorText;

  @NonNull
  public final BodyText hintText;

  @NonNull
  public final FrameLayout hintContainer;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references, so this field holds
   * the helper, not the key views.
   */
  @NonNull
  public final Flow keyboard;

  private FragmentEditPinCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinDotsLayoutBinding dotsLayout, @NonNull BodyText errorText,
      @NonNull BodyText hintText, @NonNull FrameLayout hintContainer, @NonNull Flow keyboard) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.errorText = errorText;
    this.hintText = hintText;
    this.hintContainer = hintContainer;
    this.keyboard = keyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the ConstraintLayout root; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.fragment_edit_pin_code, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPinCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dots;
      // Found as a plain View because only the nested binding needs its concrete type.
      View dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }
      // The nested bind runs as soon as dots is found, before the error, hint, hintContainer and
      // keyboard lookups, so anything it throws surfaces before those ids are checked.
      PinDotsLayoutBinding dotsBinding = PinDotsLayoutBinding.bind(dots);

      id = R.id.error;
      // Fields errorText and hintText map to the ids error and hint.
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hint;
      BodyText hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hintContainer;
      FrameLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Flow keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentEditPinCodeBinding((ConstraintLayout) rootView, dotsBinding, errorText,
          hintText, hintContainer, keyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
