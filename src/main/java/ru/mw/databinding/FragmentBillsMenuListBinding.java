/*
 * Wraps the fragment_bills_menu_list layout, whose LinearLayout root holds one included section
 * reached through a nested binding. inflate builds the tree and calls bind. bind finds the
 * section's view by id and lets BottomButtonControllerBinding.bind wrap it, so callers reach the
 * section's own views through helpButtons.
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

import ru.mw.R;

public final class FragmentBillsMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id helpButtonsContainer, not under a name matching this field.
   */
  @NonNull
  public final BottomButtonControllerBinding helpButtons;

  private FragmentBillsMenuListBinding(@NonNull LinearLayout rootView,
      @NonNull BottomButtonControllerBinding helpButtons) {
    this.rootView = rootView;
    this.helpButtons = helpButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillsMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillsMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bills_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillsMenuListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.helpButtonsContainer;
      View helpButtons = ViewBindings.findChildViewById(rootView, id);
      if (helpButtons == null) {
        break missingId;
      }
      // The section is bound only after its view is found, so a missing container is reported here
      // by its own id, before any nested lookup runs.
      BottomButtonControllerBinding binding_helpButtons = BottomButtonControllerBinding.bind(helpButtons);

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentBillsMenuListBinding((LinearLayout) rootView, binding_helpButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
