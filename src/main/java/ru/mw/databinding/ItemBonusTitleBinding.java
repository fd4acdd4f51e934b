/*
 * Wraps the item_bonus_title layout, a FrameLayout root with a single HeaderText exposed as title.
 * inflate builds the tree and calls bind. bind throws NullPointerException naming the missing id
 * when that view is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class ItemBonusTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderText title;

  private ItemBonusTitleBinding(@NonNull FrameLayout rootView, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root takes layout params from parent and is added to it only when attachToParent is true,
   * so that case needs a parent.
   */
  @NonNull
  public static ItemBonusTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bonus_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusTitleBinding bind(@NonNull View rootView) {
    // Found by R.id.bonusFaqTitle, the same id ItemBonusFaqBinding uses, but here the view must be
    // a HeaderText; a view of another type fails the assignment with ClassCastException.
    HeaderText title = ViewBindings.findChildViewById(rootView, R.id.bonusFaqTitle);
    if (title == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.bonusFaqTitle)
          )
      );
    }

    // A root other than a FrameLayout fails this cast.
    return new ItemBonusTitleBinding((FrameLayout) rootView, title);
  }
}
