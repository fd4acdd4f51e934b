/*
 * Binds the fragment_search layout: a LinearLayout root with a toolbar, a search field, a clear
 * button, a progress bar, a result list and the texts and container for hints and empty results.
 * Callers get a binding from one of the inflate overloads or from bind on an existing view. bind
 * looks up all eight children in a fixed order and builds the binding only when every one is
 * found. The fields are final and public, so callers use the views directly and cannot swap them.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final BodyText hint;

  @NonNull
  public final BodyText notFound;

  /**
   * notFoundContainer and notFound are looked up by id separately. The binding itself does not
   * check whether one sits inside the other.
   */
  @NonNull
  public final LinearLayout notFoundContainer;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clearButton,
      @NonNull BodyText hint, @NonNull BodyText notFound, @NonNull LinearLayout notFoundContainer,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchField, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.hint = hint;
    this.notFound = notFound;
    this.notFoundContainer = notFoundContainer;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false gives the root the parent's layout parameters
    // without adding it. The optional addView comes next.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in declaration order, clear_button first and toolbar last. Once one fails,
      // the ones after it are not tried.
      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.hint;
      BodyText hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.not_found;
      BodyText notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.notFoundContainer;
      LinearLayout notFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (notFoundContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups succeed. A layout with a
      // different root type therefore fails with ClassCastException, not with the missing-view
      // error.
      return new FragmentSearchBinding((LinearLayout) rootView, clearButton, hint, notFound,
          notFoundContainer, progressbar, recyclerView, searchField, toolbar);
    }
    // If, say, hint and toolbar are both absent, only hint is named, because the block was left at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
