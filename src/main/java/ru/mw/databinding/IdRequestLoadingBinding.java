/*
 * Binds the id_request_loading layout, exposing two plain View elements under card_subtitle and
 * card_title plus two LinearLayout containers. inflate builds the tree from the layout and passes
 * it to bind. bind checks the four ids in order and returns a binding only when all of them are
 * present.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class IdRequestLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed only as View, so any view class under card_subtitle is accepted here, unlike the
   * BodyText required for the same id in IdRequestItemBinding.
   */
  @NonNull
  public final View cardSubtitle;

  /**
   * Likewise accepts any view class under card_title, where IdRequestItemBinding requires a
   * HeaderText.
   */
  @NonNull
  public final View cardTitle;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout idRequestDetailsContainer;

  private IdRequestLoadingBinding(@NonNull LinearLayout root, @NonNull View cardSubtitle,
      @NonNull View cardTitle, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout idRequestDetailsContainer) {
    this.root = root;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.contentContainer = contentContainer;
    this.idRequestDetailsContainer = idRequestDetailsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IdRequestLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdRequestLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; a true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.id_request_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdRequestLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if content_container is missing, the exception
    // names it and id_request_details_container is never searched.
    missingId: {
      id = R.id.card_subtitle;
      View cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      View cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.id_request_details_container;
      LinearLayout idRequestDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (idRequestDetailsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new IdRequestLoadingBinding((LinearLayout) rootView, cardSubtitle, cardTitle,
          contentContainer, idRequestDetailsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
