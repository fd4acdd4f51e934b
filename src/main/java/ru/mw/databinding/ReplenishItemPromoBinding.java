/*
 * Binds R.layout.replenish_item_promo, a FrameLayout root that contains one required SubtitlePromo
 * view. Inflation always goes through bind. bind finds the SubtitlePromo by ID among the root's
 * descendants and throws a NullPointerException naming that ID if it is not there.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.PromoBlock.SubtitlePromo;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ReplenishItemPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubtitlePromo replenishPromo;

  private ReplenishItemPromoBinding(@NonNull FrameLayout rootView,
      @NonNull SubtitlePromo replenishPromo) {
    this.rootView = rootView;
    this.replenishPromo = replenishPromo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplenishItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplenishItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attaching and is then added with addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.replenish_item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplenishItemPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.replenish_promo;
      SubtitlePromo replenishPromo = ViewBindings.findChildViewById(rootView, id);
      if (replenishPromo == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is called on a view that is not a
      // FrameLayout.
      return new ReplenishItemPromoBinding((FrameLayout) rootView, replenishPromo);
    }
    // This line is reached only through the break above, so id is R.id.replenish_promo here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
