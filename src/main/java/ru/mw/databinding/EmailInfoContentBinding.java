/*
 * Wraps the inflated email info layout, a LinearLayout root with two BodyText children, so callers
 * reach those children through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves each child by id and throws if one is absent.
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

public final class EmailInfoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText email;

  @NonNull
  public final BodyText title;

  private EmailInfoContentBinding(@NonNull LinearLayout rootView, @NonNull BodyText email,
      @NonNull BodyText title) {
    this.rootView = rootView;
    this.email = email;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attachment is a separate
    // step, and with attachToParent true a null parent would throw in addView.
    View root = inflater.inflate(R.layout.email_info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInfoContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Children are looked up as email, then title. id always holds the last id tried, so the error
    // names the first missing view.
    missingId: {
      id = R.id.email;
      BodyText email = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText title = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root itself; any other view
      // type throws ClassCastException.
      return new EmailInfoContentBinding((LinearLayout) rootView, email, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
