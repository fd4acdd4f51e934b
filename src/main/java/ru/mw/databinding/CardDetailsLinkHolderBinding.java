/*
 * Binds the card_details_link_holder layout, whose root TextView is exposed both through getRoot()
 * and as the link field. Inflation always passes through bind, which checks only for null and for
 * the root's type.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class CardDetailsLinkHolderBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView link;

  private CardDetailsLinkHolderBinding(@NonNull TextView root, @NonNull TextView link) {
    this.root = root;
    this.link = link;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsLinkHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsLinkHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens in the next step, not in the inflater, so bind always sees the TextView
    // root.
    View root = inflater.inflate(R.layout.card_details_link_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsLinkHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the link view itself. A root of any other type fails the cast with
    // ClassCastException.
    TextView link = (TextView) rootView;

    return new CardDetailsLinkHolderBinding((TextView) rootView, link);
  }
}
