/*
 * Holds typed references to the views of the fragment_connected_cards_list layout, so callers
 * avoid repeated id lookups. Either inflate overload turns the layout resource into a view tree
 * and hands its root to bind. bind can also wrap a tree inflated elsewhere; it finds each required
 * child by id and only then runs the private constructor, so every public field is set once and is
 * non-null. A missing child stops construction with a NullPointerException that names the first
 * missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.mw.R;

public final class FragmentConnectedCardsListBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addCardButton;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  /**
   * Looked up with the platform id android.R.id.list rather than an app id, unlike every other
   * child here.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwipeRefreshLayout emptySwipeRefresh;

  private FragmentConnectedCardsListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addCardButton, @NonNull LinearLayout emptyContainer,
      @NonNull TextView emptyText, @NonNull ListView list, @NonNull LinearLayout listContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SwipeRefreshLayout emptySwipeRefresh) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.list = list;
    this.listContainer = listContainer;
    this.swipeRefresh = swipeRefresh;
    this.emptySwipeRefresh = emptySwipeRefresh;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root's real class
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedCardsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectedCardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout root itself
    // and not the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_connected_cards_list, parent, false);
    // Attaching is done by hand, so parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedCardsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The views are checked in this order, so if both btAddConnectedCard and emptyText are
    // missing, id still holds btAddConnectedCard at the break and the message names only that one.
    missingId: {
      id = R.id.btAddConnectedCard;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; it returns null when rootView is not a ViewGroup, so that case already fails here
      // at the first id.
      FloatingActionButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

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
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.swipe_empty;
      SwipeRefreshLayout emptySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (emptySwipeRefresh == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentConnectedCardsListBinding((RelativeLayout) rootView, addCardButton,
          emptyContainer, emptyText, list, listContainer, swipeRefresh, emptySwipeRefresh);
    }
    // Converts the numeric id back into its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
