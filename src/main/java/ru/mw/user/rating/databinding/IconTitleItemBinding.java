package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rating.R;

/**
 * The binding for <code>icon_title_item.xml</code>.
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class IconTitleItemBinding implements ViewBinding {
  /**
   * Its three children are required. A missing one makes bind fail instead of leaving a field
   * null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BodyText title;

  private IconTitleItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionItem,
      @NonNull ImageView icon, @NonNull BodyText title) {
    this.rootView = rootView;
    this.actionItem = actionItem;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new <code>IconTitleItemBinding</code> instance bound to the given root view of
   * <code>icon_title_item.xml</code>.
   * @param rootView The root view of <code>icon_title_item.xml</code>.
   * @return An instance of <code>IconTitleItemBinding</code>.
   */
  @NonNull
  public static IconTitleItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error names the first missing child.
    int id;
    // Lookups run in field order: action_item, then icon, then title. A failure at any of them
    // skips straight to the error.
    missingId: {
      id = R.id.action_item;
      LinearLayout actionItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionItem == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText title = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new IconTitleItemBinding((LinearLayout) rootView, actionItem, icon, title);
    }
    // The missing view's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates <code>icon_title_item.xml</code> and binds a new <code>IconTitleItemBinding</code>
   * instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @return An instance of <code>IconTitleItemBinding</code>.
   */
  @NonNull
  public static IconTitleItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates <code>icon_title_item.xml</code> and binds a new <code>IconTitleItemBinding</code>
   * instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent parameter.
   * @return An instance of <code>IconTitleItemBinding</code>.
   */
  @NonNull
  public static IconTitleItemBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout itself and not the parent.
    View root = layoutInflater.inflate(R.layout.icon_title_item, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
