/*
 * Binds a layout rooted in a LinearLayout that contains a FrameLayout with id fake_card and a
 * RelativeLayout container. bind looks both up in that order and throws on the first one missing.
 * The constructor is private and called only from bind after both lookups succeed, so every
 * instance holds both children.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MyMegafonAddCloseUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id fake_card; the Java field name follows that id.
   */
  @NonNull
  public final FrameLayout fakeCard;

  @NonNull
  public final RelativeLayout megafonAddCloseUserContainer;

  private MyMegafonAddCloseUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fakeCard,
      @NonNull RelativeLayout megafonAddCloseUserContainer) {
    this.rootView = rootView;
    this.fakeCard = fakeCard;
    this.megafonAddCloseUserContainer = megafonAddCloseUserContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMegafonAddCloseUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMegafonAddCloseUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and addView runs only when attachToParent is
    // true. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.my_megafon_add_close_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMegafonAddCloseUserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If fake_card is found but the container is not, id holds
    // the container's id and only that name appears in the exception. If fake_card is missing, the
    // container lookup never runs.
    missingId: {
      id = R.id.fake_card;
      FrameLayout fakeCard = ViewBindings.findChildViewById(rootView, R.id.fake_card);
      if (fakeCard == null) {
        break missingId;
      }

      id = R.id.megafon_add_close_user_container;
      RelativeLayout megafonAddCloseUserContainer = ViewBindings.findChildViewById(rootView, R.id.megafon_add_close_user_container);
      if (megafonAddCloseUserContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new MyMegafonAddCloseUserItemBinding((LinearLayout) rootView, fakeCard,
          megafonAddCloseUserContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
