/*
 * Builds a typed holder for the search_plump_basic_item layout: a LinearLayout root with a title
 * and a message, both BodyText. Both inflate overloads pass through bind, which checks both ids
 * and either returns the binding or throws. The fields never change after construction.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SearchPlumpBasicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * messageText is bound to R.id.messagePlump and titleText to R.id.titlePlump, so the layout ids
   * carry a Plump suffix the field names lack.
   */
  @NonNull
  public final BodyText messageText;

  @NonNull
  public final BodyText titleText;

  private SearchPlumpBasicItemBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText messageText, @NonNull BodyText titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPlumpBasicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPlumpBasicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done below, when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_plump_basic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPlumpBasicItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The message is looked up before the title. When both are missing, the exception names
    // messagePlump.
    missingId: {
      id = R.id.messagePlump;
      BodyText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titlePlump;
      BodyText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout root.
      return new SearchPlumpBasicItemBinding((LinearLayout) rootView, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
