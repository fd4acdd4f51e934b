/*
 * Gives typed access to a list layout with two swipe-to-refresh areas, a ListView, an empty-state
 * block and an included bottom-button layout. bind looks up seven views in a fixed order. For the
 * included layout, it finds that layout's root by id and wraps it with
 * BottomButtonControllerBinding.bind, so that field holds a nested binding rather than a view. The
 * first lookup that returns null ends the search, and bind throws with that id's resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentQiwiCardsListBinding implements ViewBinding {

  /**
   * Private and exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  /**
   * A nested binding for the included layout, not a view. Its own views are reached through it.
   */
  @NonNull
  public final BottomButtonControllerBinding helpButtonsContainer;

  /**
   * Found under the platform id android.R.id.list, not an app id, so an error for it names the
   * android package.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Found under the id swipe_empty.
   */
  @NonNull
  public final SwipeRefreshLayout swipeEmpty;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private FragmentQiwiCardsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText,
      @NonNull BottomButtonControllerBinding helpButtonsContainer, @NonNull ListView list,
      @NonNull LinearLayout listContainer, @NonNull SwipeRefreshLayout swipe,
      @NonNull SwipeRefreshLayout swipeEmpty) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.helpButtonsContainer = helpButtonsContainer;
    this.list = list;
    this.listContainer = listContainer;
    this.swipe = swipe;
    this.swipeEmpty = swipeEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQiwiCardsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQiwiCardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the root by hand, so bind always receives the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_qiwi_cards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQiwiCardsListBinding bind(@NonNull View rootView) {
    // Holds the latest looked-up id so the throw below can name the missing view.
    int id;
    // Each null lookup breaks to the throw after this block. Example: if listContainer is missing,
    // emptyContainer, emptyText, the included layout and the list are found first, and the message
    // names listContainer.
    missingId: {
      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.helpButtonsContainer;
      // Looked up as a plain View because the field stores the nested binding built from it, not
      // the view.
      View helpButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonsContainer == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is created even if a later
      // view is missing and the call then throws.
      BottomButtonControllerBinding binding_helpButtonsContainer = BottomButtonControllerBinding.bind(helpButtonsContainer);

      // Platform id rather than an R.id from the app.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.swipe_empty;
      SwipeRefreshLayout swipeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (swipeEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentQiwiCardsListBinding((LinearLayout) rootView, emptyContainer, emptyText,
          binding_helpButtonsContainer, list, listContainer, swipe, swipeEmpty);
    }
    // Gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
