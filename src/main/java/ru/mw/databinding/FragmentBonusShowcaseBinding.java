/*
 * Holds typed references into the fragment_bonus_showcase layout: an included category section, a
 * RecyclerView, a shadow View and a SwipeRefreshLayout under a LinearLayout root. inflate creates
 * the tree and passes the root to bind. bind looks each view up in field order and builds the
 * instance only when all four are found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentBonusShowcaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding made from the view with id bonusCategory.
   */
  @NonNull
  public final BonusCategoryBinding bonusCategory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View shadow;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentBonusShowcaseBinding(@NonNull LinearLayout rootView,
      @NonNull BonusCategoryBinding bonusCategory, @NonNull RecyclerView recyclerView,
      @NonNull View shadow, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bonusCategory = bonusCategory;
    this.recyclerView = recyclerView;
    this.shadow = shadow;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bonus_showcase, parent, false);
    // Attaching is done by hand after inflating with attach set to false, and it requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusShowcaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bonusCategory;
      View bonusCategory = ViewBindings.findChildViewById(rootView, id);
      if (bonusCategory == null) {
        break missingId;
      }
      // The included section is bound before the remaining lookups, so the nested bind runs even
      // if a later view turns out to be missing.
      BonusCategoryBinding binding_bonusCategory = BonusCategoryBinding.bind(bonusCategory);

      // Lookups run in a fixed order and stop at the first miss, so only one missing id is ever
      // reported. With shadow and swipeRefresh both absent, the message names shadow.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentBonusShowcaseBinding((LinearLayout) rootView, binding_bonusCategory,
          recyclerView, shadow, swipeRefresh);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
