/*
 * Binds the package conditions modal layout to its list and top view. inflate builds the
 * CoordinatorLayout tree and passes it to bind, which finds both children or throws naming the
 * first missing ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalPackageConditionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView conditionsList;

  /**
   * Typed as plain View, so any view type with that ID satisfies the lookup.
   */
  @NonNull
  public final View conditionsTop;

  private ModalPackageConditionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView conditionsList, @NonNull View conditionsTop) {
    this.rootView = rootView;
    this.conditionsList = conditionsList;
    this.conditionsTop = conditionsTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPackageConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPackageConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned View equal to the layout root, which bind relies on.
    View root = inflater.inflate(R.layout.modal_package_conditions, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPackageConditionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.conditionsList;
      RecyclerView conditionsList = ViewBindings.findChildViewById(rootView, id);
      if (conditionsList == null) {
        break missingId;
      }

      id = R.id.conditionsTop;
      View conditionsTop = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTop == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if bind was handed a different kind
      // of root.
      return new ModalPackageConditionsBinding((CoordinatorLayout) rootView, conditionsList,
          conditionsTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
