/*
 * Holds typed references to the views of the item_turnover_limit_personal layout, so callers can
 * reach them without repeated lookups. Both inflate overloads create that layout and pass its root
 * to bind. bind can also be called directly on a view inflated elsewhere. bind looks up each
 * required child by id, wraps the skeleton child in its own nested binding, and calls the private
 * constructor only when every lookup succeeds. A missing child raises NullPointerException naming
 * its id, and the root must be a ConstraintLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.progress.QiwiBrandNewProgress;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * R.layout#item_turnover_limit_personal
 *
 */
public final class ItemTurnoverLimitPersonalBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is not one of the looked-up children and
   * is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final BodyText information;

  @NonNull
  public final BodyText limitText;

  @NonNull
  public final QiwiBrandNewProgress progress;

  @NonNull
  public final BodyText rest;

  @NonNull
  public final BodyText restText;

  /**
   * Nested binding built by RedesignSkeletonItemLimitPersonalBinding.bind from the child with id
   * skeleton, so the views of the included layout are reached through this field.
   */
  @NonNull
  public final RedesignSkeletonItemLimitPersonalBinding skeleton;

  @NonNull
  public final BodyText spent;

  @NonNull
  public final BodyText spentText;

  @NonNull
  public final BodyText title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references without checking them again.
   */
  private ItemTurnoverLimitPersonalBinding(@NonNull ConstraintLayout root, @NonNull ImageView arrow,
      @NonNull BodyText information, @NonNull BodyText limitText,
      @NonNull QiwiBrandNewProgress progress, @NonNull BodyText rest, @NonNull BodyText restText,
      @NonNull RedesignSkeletonItemLimitPersonalBinding skeleton, @NonNull BodyText spent,
      @NonNull BodyText spentText, @NonNull BodyText title) {
    this.root = root;
    this.arrow = arrow;
    this.information = information;
    this.limitText = limitText;
    this.progress = progress;
    this.rest = rest;
    this.restText = restText;
    this.skeleton = skeleton;
    this.spent = spent;
    this.spentText = spentText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTurnoverLimitPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurnoverLimitPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent is given only as the source of layout
    // parameters, and the addView below does the attaching. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_turnover_limit_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurnoverLimitPersonalBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the failing id. For
    // example, if arrow and information are found but limitText is not, id equals R.id.limitText
    // when the message is built.
    int id;
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches beneath rootView and returns null when nothing matches. Lookups
      // run in alphabetical order of id, so when several ids are missing, the first of them is
      // reported.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.information;
      BodyText information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.limitText;
      BodyText limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.progress;
      QiwiBrandNewProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rest;
      BodyText rest = ViewBindings.findChildViewById(rootView, id);
      if (rest == null) {
        break missingId;
      }

      id = R.id.restText;
      BodyText restText = ViewBindings.findChildViewById(rootView, id);
      if (restText == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Runs only after the skeleton view was found, so the nested bind never receives null.
      RedesignSkeletonItemLimitPersonalBinding binding_skeleton = RedesignSkeletonItemLimitPersonalBinding.bind(skeleton);

      id = R.id.spent;
      BodyText spent = ViewBindings.findChildViewById(rootView, id);
      if (spent == null) {
        break missingId;
      }

      id = R.id.spentText;
      BodyText spentText = ViewBindings.findChildViewById(rootView, id);
      if (spentText == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemTurnoverLimitPersonalBinding((ConstraintLayout) rootView, arrow, information,
          limitText, progress, rest, restText, binding_skeleton, spent, spentText, title);
    }
    // Converts the numeric id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
