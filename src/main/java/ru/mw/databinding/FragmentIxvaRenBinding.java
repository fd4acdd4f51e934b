/*
 * Holds typed references into the fragment_address_suggest layout under a CoordinatorLayout root.
 * It covers a ConstraintLayout container, a query section made of a LinearLayout, a
 * TextInputLayout and a ClearableMaterialEditText, a separator View and a RecyclerView. Both
 * inflate overloads load that layout and call bind. bind resolves the six ids one after another
 * and builds the holder only if every one is found; callers then reach the views through the
 * public final fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableMaterialEditText;

public final class FragmentIxvaRenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Plain View found by suggestBottomSeparator; no narrower type is required.
   */
  @NonNull
  public final View suggestBottomSeparator;

  /**
   * Bound from the snake_case id suggest_container, the only id here not written in camel case.
   */
  @NonNull
  public final ConstraintLayout suggestContainer;

  @NonNull
  public final TextInputLayout suggestQuery;

  @NonNull
  public final LinearLayout suggestQueryContainer;

  /**
   * Found separately from suggestQuery; bind does not check that it sits inside that
   * TextInputLayout.
   */
  @NonNull
  public final ClearableMaterialEditText suggestQueryEditText;

  @NonNull
  public final RecyclerView suggestRecycler;

  private FragmentIxvaRenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View suggestBottomSeparator, @NonNull ConstraintLayout suggestContainer,
      @NonNull TextInputLayout suggestQuery, @NonNull LinearLayout suggestQueryContainer,
      @NonNull ClearableMaterialEditText suggestQueryEditText,
      @NonNull RecyclerView suggestRecycler) {
    this.rootView = rootView;
    this.suggestBottomSeparator = suggestBottomSeparator;
    this.suggestContainer = suggestContainer;
    this.suggestQuery = suggestQuery;
    this.suggestQueryContainer = suggestQueryContainer;
    this.suggestQueryEditText = suggestQueryEditText;
    this.suggestRecycler = suggestRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxvaRenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIxvaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_address_suggest. The inflater never attaches, and the
    // addView below attaches the root when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_address_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIxvaRenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.suggestBottomSeparator;
      View suggestBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (suggestBottomSeparator == null) {
        break missingId;
      }

      id = R.id.suggest_container;
      ConstraintLayout suggestContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestContainer == null) {
        break missingId;
      }

      id = R.id.suggestQuery;
      TextInputLayout suggestQuery = ViewBindings.findChildViewById(rootView, id);
      if (suggestQuery == null) {
        break missingId;
      }

      id = R.id.suggestQueryContainer;
      LinearLayout suggestQueryContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestQueryContainer == null) {
        break missingId;
      }

      // Each type in bind must match the view's actual class, or the assignment throws
      // ClassCastException; a plain EditText under suggestQueryEditText would do that here.
      id = R.id.suggestQueryEditText;
      ClearableMaterialEditText suggestQueryEditText = ViewBindings.findChildViewById(rootView, id);
      if (suggestQueryEditText == null) {
        break missingId;
      }

      id = R.id.suggestRecycler;
      RecyclerView suggestRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestRecycler == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs a CoordinatorLayout root.
      return new FragmentIxvaRenBinding((CoordinatorLayout) rootView, suggestBottomSeparator,
          suggestContainer, suggestQuery, suggestQueryContainer, suggestQueryEditText,
          suggestRecycler);
    }
    // If suggest_container is found but suggestQuery is missing, id is suggestQuery and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
