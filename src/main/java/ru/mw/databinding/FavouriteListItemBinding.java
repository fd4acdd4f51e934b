/*
 * View binding for a favourites list row. inflate builds favourite_list_item, and bind looks up
 * eleven required child views by id in a fixed order, exposing each one as a public final field
 * beside the FrameLayout root. All lookups run inside one labelled block. The first view that is
 * not found breaks out with id still holding its resource id, and the code after the block turns
 * that id into a resource name for a NullPointerException. The binding is constructed only when
 * every lookup succeeds, so none of its fields is null.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FavouriteListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionDelete;

  @NonNull
  public final FrameLayout actionEdit;

  @NonNull
  public final FrameLayout actionEditContainer;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final HorizontalItemWithIcon item;

  @NonNull
  public final ConstraintLayout itemClick;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final FrameLayout itemTopLayout;

  @NonNull
  public final BodyText statusText;

  @NonNull
  public final BodyText sum;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FavouriteListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionDelete, @NonNull FrameLayout actionEdit,
      @NonNull FrameLayout actionEditContainer, @NonNull LinearLayout bottomActions,
      @NonNull View bottomSeparator, @NonNull HorizontalItemWithIcon item,
      @NonNull ConstraintLayout itemClick, @NonNull FrameLayout itemContainer,
      @NonNull FrameLayout itemTopLayout, @NonNull BodyText statusText, @NonNull BodyText sum) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionEdit = actionEdit;
    this.actionEditContainer = actionEditContainer;
    this.bottomActions = bottomActions;
    this.bottomSeparator = bottomSeparator;
    this.item = item;
    this.itemClick = itemClick;
    this.itemContainer = itemContainer;
    this.itemTopLayout = itemTopLayout;
    this.statusText = statusText;
    this.sum = sum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only when attachToParent is true; in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.favourite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reports exactly the view that failed.
    missingId: {
      // The order decides which id is reported: if several views are missing, the earliest one in
      // this sequence names the exception.
      id = R.id.favourite_action_delete;
      FrameLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.favourite_action_edit;
      FrameLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.favourite_action_edit_container;
      FrameLayout actionEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionEditContainer == null) {
        break missingId;
      }

      id = R.id.favourite_bottom_actions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.favourite_bottom_separator;
      // This field is typed as plain View, so any view class under this id is accepted.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.favourite_item;
      // The lookup is assigned to HorizontalItemWithIcon, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      HorizontalItemWithIcon item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.favourite_item_click;
      ConstraintLayout itemClick = ViewBindings.findChildViewById(rootView, id);
      if (itemClick == null) {
        break missingId;
      }

      id = R.id.favourite_item_container;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.favourite_item_top_layout;
      FrameLayout itemTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTopLayout == null) {
        break missingId;
      }

      id = R.id.favourite_status_text;
      BodyText statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.favourite_sum;
      BodyText sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. The root must be a FrameLayout or
      // the cast throws.
      return new FavouriteListItemBinding((FrameLayout) rootView, actionDelete, actionEdit,
          actionEditContainer, bottomActions, bottomSeparator, item, itemClick, itemContainer,
          itemTopLayout, statusText, sum);
    }
    // For example, if only favourite_sum is absent, id still equals R.id.favourite_sum here, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
