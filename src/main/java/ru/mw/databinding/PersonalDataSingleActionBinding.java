/*
 * Holds typed references to the views of the personal_data_single_action layout, whose
 * ConstraintLayout root contains an ExtendedPromoBlock. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks up the one required child and either returns a binding or
 * throws an exception that names the missing id resource.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.PromoBlock.ExtendedPromoBlock;

import ru.mw.R;

public final class PersonalDataSingleActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ExtendedPromoBlock singleActionBlock;

  private PersonalDataSingleActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ExtendedPromoBlock singleActionBlock) {
    this.rootView = rootView;
    // layout and rootView end up as the same object, because bind casts the same root view for
    // both arguments.
    this.layout = layout;
    this.singleActionBlock = singleActionBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataSingleActionBinding bind(@NonNull View rootView) {
    // This throws ClassCastException if the root view passed in is not a ConstraintLayout.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    // A break leaves this labeled block for the error path below, with id still holding the lookup
    // that failed.
    missingId: {
      id = R.id.single_action_block;
      ExtendedPromoBlock singleActionBlock = ViewBindings.findChildViewById(rootView, id);
      if (singleActionBlock == null) {
        break missingId;
      }

      return new PersonalDataSingleActionBinding((ConstraintLayout) rootView, layout,
          singleActionBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalDataSingleActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataSingleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply only layout params, and addView
    // attaches the root afterwards. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.personal_data_single_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
