/*
 * Binds the blocked favourite dialog layout and exposes four widgets: body and title text, plus
 * provider logo and status images. inflate creates the tree and passes its root to bind. bind
 * looks the four children up in a fixed order and constructs the binding only after all are found.
 * The first absent child ends the lookups and bind throws a NullPointerException naming it, so no
 * partly filled binding is returned.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DialogFavouriteBlockedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BodyText body;

  @NonNull
  public final HeaderText title;

  @NonNull
  public final ImageView providerLogo;

  @NonNull
  public final ImageView status;

  private DialogFavouriteBlockedBinding(@NonNull CoordinatorLayout rootView, @NonNull BodyText body,
      @NonNull HeaderText title, @NonNull ImageView providerLogo, @NonNull ImageView status) {
    this.rootView = rootView;
    this.body = body;
    this.title = title;
    this.providerLogo = providerLogo;
    this.status = status;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavouriteBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavouriteBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to make layout params for the root. Attaching, when requested,
    // is left to addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_favourite_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavouriteBlockedBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. For
    // example, if favouriteProviderLogo is absent, id equals R.id.favouriteProviderLogo and
    // favouriteStatus is never searched.
    missingId: {
      id = R.id.favouriteBlockedBody;
      BodyText body = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.favouriteBlockedTitle;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.favouriteProviderLogo;
      ImageView providerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.favouriteStatus;
      ImageView status = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // This cast requires a CoordinatorLayout root; any other root type throws
      // ClassCastException.
      return new DialogFavouriteBlockedBinding((CoordinatorLayout) rootView, body, title,
          providerLogo, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
