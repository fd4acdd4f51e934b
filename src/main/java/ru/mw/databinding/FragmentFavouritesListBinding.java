/*
 * Binds the favourites list layout, rooted in a FrameLayout: a refreshable RecyclerView plus an
 * info container with title, body text and a button. inflate creates the view tree and hands it to
 * bind, which resolves all six children by id and builds the holder; a caller that already has the
 * view can call bind directly. The binding keeps no other state.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentFavouritesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText favInfoBody;

  @NonNull
  public final SimpleButton favInfoButton;

  @NonNull
  public final HeaderText favInfoTitle;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentFavouritesListBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText favInfoBody, @NonNull SimpleButton favInfoButton,
      @NonNull HeaderText favInfoTitle, @NonNull LinearLayout infoContainer,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.favInfoBody = favInfoBody;
    this.favInfoButton = favInfoButton;
    this.favInfoTitle = favInfoTitle;
    this.infoContainer = infoContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the returned root is unattached and must be added to a
   * container by the caller.
   */
  @NonNull
  public static FragmentFavouritesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; the parent is used for layout parameters and the view is
    // added afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favourites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // Lookups run in a fixed order and stop at the first null, so if both the title and the button
    // are missing, the error names fav_info_button, the earlier one.
    missingId: {
      id = R.id.fav_info_body;
      BodyText favInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (favInfoBody == null) {
        break missingId;
      }

      id = R.id.fav_info_button;
      SimpleButton favInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (favInfoButton == null) {
        break missingId;
      }

      id = R.id.fav_info_title;
      HeaderText favInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (favInfoTitle == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // FrameLayout.
      return new FragmentFavouritesListBinding((FrameLayout) rootView, favInfoBody, favInfoButton,
          favInfoTitle, infoContainer, recyclerView, swipeRefresh);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable; it is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
