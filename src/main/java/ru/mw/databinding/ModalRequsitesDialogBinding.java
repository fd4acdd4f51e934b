/*
 * Binds the requisites dialog layout to its list and header title. inflate builds the
 * CoordinatorLayout tree and passes its root to bind, which finds both children or throws naming
 * the first missing ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalRequsitesDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView requisitesList;

  @NonNull
  public final HeaderText requisitesTitle;

  /**
   * Only bind calls this, with both views already checked for null.
   */
  private ModalRequsitesDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView requisitesList, @NonNull HeaderText requisitesTitle) {
    this.rootView = rootView;
    this.requisitesList = requisitesList;
    this.requisitesTitle = requisitesTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRequsitesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRequsitesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself, the view bind expects.
    View root = inflater.inflate(R.layout.modal_requsites_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRequsitesDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.requisitesList;
      RecyclerView requisitesList = ViewBindings.findChildViewById(rootView, id);
      if (requisitesList == null) {
        break missingId;
      }

      id = R.id.requisitesTitle;
      HeaderText requisitesTitle = ViewBindings.findChildViewById(rootView, id);
      if (requisitesTitle == null) {
        break missingId;
      }

      // ClassCastException here means the view given to bind was not the layout's
      // CoordinatorLayout root.
      return new ModalRequsitesDialogBinding((CoordinatorLayout) rootView, requisitesList,
          requisitesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
