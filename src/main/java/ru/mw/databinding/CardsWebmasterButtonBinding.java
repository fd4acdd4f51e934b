/*
 * Binds a button layout made of a LinearLayout root with an icon, a text title and a content
 * container. Field names differ from their ids: icon and title are looked up by
 * cards_webmaster_icon and cards_webmaster_title, so a layout change must keep those ids. bind
 * stops at the first absent view and throws with its resource name. inflate only loads, optionally
 * attaches and delegates to bind.
 */
package ru.mw.databinding;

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

import ru.mw.R;

public final class CardsWebmasterButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BodyText title;

  @NonNull
  public final LinearLayout contentContainer;

  private CardsWebmasterButtonBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull BodyText title, @NonNull LinearLayout contentContainer) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardsWebmasterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsWebmasterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.cards_webmaster_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsWebmasterButtonBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    missingId: {
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.cards_webmaster_icon);
      if (icon == null) {
        id = R.id.cards_webmaster_icon;
        break missingId;
      }

      BodyText title = ViewBindings.findChildViewById(rootView, R.id.cards_webmaster_title);
      if (title == null) {
        id = R.id.cards_webmaster_title;
        break missingId;
      }

      // findChildViewById searches beneath rootView, so the root itself cannot stand in for
      // content_container even if it carries that id.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        id = R.id.content_container;
        break missingId;
      }

      return new CardsWebmasterButtonBinding((LinearLayout) rootView, icon, title, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
