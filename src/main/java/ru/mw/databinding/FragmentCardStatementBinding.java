/*
 * Wraps an inflated fragment_card_statement layout with a ConstraintLayout root, exposing a
 * BrandButton and a RecyclerView for statements. inflate produces the root view and defers to
 * bind. bind resolves btn_create_statement and then statement_recycler, returning a binding only
 * when both exist and otherwise throwing a NullPointerException that names the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentCardStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BrandButton createStatementButton;

  @NonNull
  public final RecyclerView statementRecycler;

  private FragmentCardStatementBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BrandButton createStatementButton, @NonNull RecyclerView statementRecycler) {
    this.rootLayout = rootLayout;
    this.createStatementButton = createStatementButton;
    this.statementRecycler = statementRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCardStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the ConstraintLayout root that bind
    // casts. Attaching happens through addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_card_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardStatementBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if both views are missing, the button's id is
    // named, because the break happens before id is reassigned.
    missingId: {
      id = R.id.btn_create_statement;
      BrandButton createStatementButton = ViewBindings.findChildViewById(rootView, id);
      if (createStatementButton == null) {
        break missingId;
      }

      id = R.id.statement_recycler;
      RecyclerView statementRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statementRecycler == null) {
        break missingId;
      }

      return new FragmentCardStatementBinding((ConstraintLayout) rootView, createStatementButton,
          statementRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
