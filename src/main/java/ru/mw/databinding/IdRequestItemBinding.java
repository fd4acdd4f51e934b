/*
 * Binds the id_request_item layout: a LinearLayout root holding body texts, a header title, a
 * RelativeLayout, an ImageView, a plain View and three nested LinearLayout containers, all exposed
 * as final fields. inflate creates the tree and passes it to bind. bind resolves the ten child ids
 * one after another in field-declaration order, then either builds the binding through the private
 * constructor or stops at the first missing id. Every field is set once and never replaced, so the
 * binding reflects the views present when bind ran.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class IdRequestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found under cancel_application_container and typed BodyText; a view of another class under
   * that id fails with ClassCastException in bind rather than with the missing-id error.
   */
  @NonNull
  public final BodyText cancelApplicationContainer;

  @NonNull
  public final BodyText cardSubtitle;

  /**
   * A separate view from cardSubtitle, found by its own card_subtitle1 id; both must exist for
   * bind to succeed.
   */
  @NonNull
  public final BodyText cardSubtitle1;

  @NonNull
  public final HeaderText cardTitle;

  @NonNull
  public final RelativeLayout clickableArea;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView idRequestButtonAccept;

  @NonNull
  public final LinearLayout idRequestDetailsContainer;

  @NonNull
  public final View idRequestGreySeparator;

  @NonNull
  public final LinearLayout idRequestItemContainer;

  private IdRequestItemBinding(@NonNull LinearLayout root,
      @NonNull BodyText cancelApplicationContainer, @NonNull BodyText cardSubtitle,
      @NonNull BodyText cardSubtitle1, @NonNull HeaderText cardTitle,
      @NonNull RelativeLayout clickableArea, @NonNull LinearLayout contentContainer,
      @NonNull ImageView idRequestButtonAccept, @NonNull LinearLayout idRequestDetailsContainer,
      @NonNull View idRequestGreySeparator, @NonNull LinearLayout idRequestItemContainer) {
    this.root = root;
    this.cancelApplicationContainer = cancelApplicationContainer;
    this.cardSubtitle = cardSubtitle;
    this.cardSubtitle1 = cardSubtitle1;
    this.cardTitle = cardTitle;
    this.clickableArea = clickableArea;
    this.contentContainer = contentContainer;
    this.idRequestButtonAccept = idRequestButtonAccept;
    this.idRequestDetailsContainer = idRequestDetailsContainer;
    this.idRequestGreySeparator = idRequestGreySeparator;
    this.idRequestItemContainer = idRequestItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IdRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params to the inflater; addView runs only for
    // attachToParent, and throws when parent is null.
    View root = inflater.inflate(R.layout.id_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdRequestItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that lookup. For example, if card_title is
    // missing, the three subtitle and cancel lookups succeed, the exception names card_title, and
    // clickable_area and later ids are never checked.
    missingId: {
      id = R.id.cancel_application_container;
      BodyText cancelApplicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelApplicationContainer == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      BodyText cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_subtitle1;
      BodyText cardSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle1 == null) {
        break missingId;
      }

      id = R.id.card_title;
      HeaderText cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.clickable_area;
      RelativeLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.id_request_button_accept;
      // findChildViewById is generic, so a view with this id but a class other than ImageView
      // fails at this assignment with ClassCastException, not through the missing-id path.
      ImageView idRequestButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (idRequestButtonAccept == null) {
        break missingId;
      }

      id = R.id.id_request_details_container;
      LinearLayout idRequestDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (idRequestDetailsContainer == null) {
        break missingId;
      }

      id = R.id.id_request_grey_separator;
      View idRequestGreySeparator = ViewBindings.findChildViewById(rootView, id);
      if (idRequestGreySeparator == null) {
        break missingId;
      }

      id = R.id.id_request_item_container;
      LinearLayout idRequestItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (idRequestItemContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new IdRequestItemBinding((LinearLayout) rootView, cancelApplicationContainer,
          cardSubtitle, cardSubtitle1, cardTitle, clickableArea, contentContainer,
          idRequestButtonAccept, idRequestDetailsContainer, idRequestGreySeparator,
          idRequestItemContainer);
    }
    // Only reached after a break; the resource name makes the exception text readable instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
