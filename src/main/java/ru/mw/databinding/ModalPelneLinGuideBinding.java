/*
 * Binds the guide modal layout, a CoordinatorLayout root, to a list, two buttons and a top view.
 * inflate creates the tree from its layout resource and passes the root to bind, which checks all
 * four children in order and throws with the first missing ID's name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalPelneLinGuideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView guideList;

  @NonNull
  public final SimpleButton moreButton;

  @NonNull
  public final BrandButton startButton;

  /**
   * Looked up as a plain View, so no widget type is enforced for it.
   */
  @NonNull
  public final View top;

  private ModalPelneLinGuideBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView guideList, @NonNull SimpleButton moreButton,
      @NonNull BrandButton startButton, @NonNull View top) {
    this.rootView = rootView;
    this.guideList = guideList;
    this.moreButton = moreButton;
    this.startButton = startButton;
    this.top = top;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPelneLinGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant; callers attach getRoot() themselves if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPelneLinGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root instead of parent; the optional
    // addView does the attaching.
    View root = inflater.inflate(R.layout.modal_soft_pos_guide, parent, false);
    // Throws NullPointerException when true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPelneLinGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.guideList;
      RecyclerView guideList = ViewBindings.findChildViewById(rootView, id);
      if (guideList == null) {
        break missingId;
      }

      id = R.id.moreButton;
      SimpleButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.startButton;
      BrandButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still requires a CoordinatorLayout
      // root.
      return new ModalPelneLinGuideBinding((CoordinatorLayout) rootView, guideList, moreButton,
          startButton, top);
    }
    // id is the value set just before the failed lookup, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
