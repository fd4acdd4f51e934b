/*
 * Binds a placeholder card layout: a FrameLayout root containing a LinearLayout card, both exposed
 * as fields, with container being the root itself.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ItemPackageCardPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * A LinearLayout here, while ItemPackageCardBinding types its tariffCard field as a
   * ConstraintLayout; code handling both bindings cannot treat the two fields as one type.
   */
  @NonNull
  public final LinearLayout tariffCard;

  @NonNull
  public final FrameLayout container;

  private ItemPackageCardPlaceholderBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout tariffCard, @NonNull FrameLayout container) {
    this.root = root;
    this.tariffCard = tariffCard;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPackageCardPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageCardPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_package_card_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageCardPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tariffCard;
      LinearLayout tariffCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tariffCard == null) {
        break missingId;
      }

      // The root is not searched by id; casting it here also checks that it is a FrameLayout, and
      // getRoot() returns this same object.
      FrameLayout container = (FrameLayout) rootView;

      return new ItemPackageCardPlaceholderBinding((FrameLayout) rootView, tariffCard, container);
    }
    // tariffCard is the only lookup, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
