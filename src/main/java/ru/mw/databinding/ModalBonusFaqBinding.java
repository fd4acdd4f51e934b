/*
 * Binds the bonus FAQ modal layout to typed fields. Its CoordinatorLayout root holds a list, a
 * button and a top view. inflate creates the tree and passes its root to bind, which looks up the
 * three children in order and throws with the first missing ID's name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalBonusFaqBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView bonusFaqList;

  @NonNull
  public final SimpleButton bonusFaqMoreButton;

  /**
   * Held as a plain View, so widget-specific calls need a cast by the caller.
   */
  @NonNull
  public final View bonusFaqTop;

  private ModalBonusFaqBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView bonusFaqList, @NonNull SimpleButton bonusFaqMoreButton,
      @NonNull View bonusFaqTop) {
    this.rootView = rootView;
    this.bonusFaqList = bonusFaqList;
    this.bonusFaqMoreButton = bonusFaqMoreButton;
    this.bonusFaqTop = bonusFaqTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBonusFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must add the returned root to a container itself if one is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBonusFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the inflater return the new root rather than parent, so bind
    // always gets the layout's top view.
    View root = inflater.inflate(R.layout.modal_bonus_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBonusFaqBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.bonusFaqList;
      RecyclerView bonusFaqList = ViewBindings.findChildViewById(rootView, id);
      if (bonusFaqList == null) {
        break missingId;
      }

      id = R.id.bonusFaqMoreButton;
      SimpleButton bonusFaqMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusFaqMoreButton == null) {
        break missingId;
      }

      id = R.id.bonusFaqTop;
      View bonusFaqTop = ViewBindings.findChildViewById(rootView, id);
      if (bonusFaqTop == null) {
        break missingId;
      }

      return new ModalBonusFaqBinding((CoordinatorLayout) rootView, bonusFaqList, bonusFaqMoreButton,
          bonusFaqTop);
    }
    // id still holds the ID from the last assignment, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
