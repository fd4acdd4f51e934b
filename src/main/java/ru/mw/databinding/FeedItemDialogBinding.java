/*
 * View binding for a feed item dialog. inflate builds feed_item_dialog, and bind looks up four
 * required children by id (the button, content, date and title views) in that order, under a
 * LinearLayout root. The first one not found ends the lookups, and its resource name goes into a
 * NullPointerException; otherwise the binding is constructed with all four fields non-null.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FeedItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandButton button;

  @NonNull
  public final BodyText content;

  @NonNull
  public final BodyText date;

  @NonNull
  public final BodyText title;

  private FeedItemDialogBinding(@NonNull LinearLayout rootView, @NonNull BrandButton button,
      @NonNull BodyText content, @NonNull BodyText date, @NonNull BodyText title) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.date = date;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.feed_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it pointing at the view that was not found.
    missingId: {
      // This lookup is assigned to BrandButton, so a view of another class under this id throws
      // ClassCastException.
      id = R.id.feedButton;
      BrandButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.feedContent;
      BodyText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.feedDate;
      BodyText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Last lookup: if only feedTitle is missing, id equals R.id.feedTitle after the break, and
      // the message names it.
      id = R.id.feedTitle;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FeedItemDialogBinding((LinearLayout) rootView, button, content, date, title);
    }
    // Reached only after a null lookup; the id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
