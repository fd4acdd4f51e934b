/*
 * Gives typed access to the fragment_borrow_money layout, which pairs a RecyclerView with an error
 * block made of a LinearLayout container, a BodyText message and a SimpleButton. inflate builds
 * the tree and defers to bind. bind resolves the four views by id in order before wrapping them
 * with the FrameLayout root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class FragmentBorrowMoneyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorLoadingContainer;

  /**
   * Looked up under error_text, the only id here not written in camel case.
   */
  @NonNull
  public final BodyText errorText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleButton refreshButton;

  private FragmentBorrowMoneyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorLoadingContainer, @NonNull BodyText errorText,
      @NonNull RecyclerView recyclerView, @NonNull SimpleButton refreshButton) {
    this.rootView = rootView;
    this.errorLoadingContainer = errorLoadingContainer;
    this.errorText = errorText;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBorrowMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBorrowMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done with addView, which fails with
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_borrow_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBorrowMoneyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each miss jumps past the constructor to the throw below, so a half-filled binding is never
    // built.
    missingId: {
      id = R.id.errorLoadingContainer;
      LinearLayout errorLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      SimpleButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentBorrowMoneyBinding((FrameLayout) rootView, errorLoadingContainer,
          errorText, recyclerView, refreshButton);
    }
    // If errorLoadingContainer and errorText are found but recyclerView is absent, id names
    // recyclerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
