/*
 * Wraps the item_bonus_faq layout, a FrameLayout root with one BodyText exposed as title. inflate
 * builds the tree and passes its root to bind. bind throws NullPointerException naming
 * R.id.bonusFaqTitle when that view is missing.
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

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ItemBonusFaqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText title;

  private ItemBonusFaqBinding(@NonNull FrameLayout rootView, @NonNull BodyText title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. The root joins the parent
   * through addView only when attachToParent is true, so a parent is required in that case.
   */
  @NonNull
  public static ItemBonusFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bonus_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusFaqBinding bind(@NonNull View rootView) {
    // ItemBonusTitleBinding looks up the same id, but there the view is typed as a HeaderText;
    // here it must be a BodyText.
    BodyText title = ViewBindings.findChildViewById(rootView, R.id.bonusFaqTitle);
    if (title == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.bonusFaqTitle)
          )
      );
    }

    return new ItemBonusFaqBinding((FrameLayout) rootView, title);
  }
}
