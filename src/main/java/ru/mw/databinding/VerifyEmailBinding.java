/*
 * Binds the four children of a relative-layout screen: a counter text, a counter container, a pin
 * entry view and a title text. inflate builds the tree and hands it to bind. bind checks the ids
 * in the order counter, counter_container, pin, title, and returns a binding only when all four
 * are found. Otherwise it throws naming the first missing one.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.pin.PinView;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class VerifyEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * counter and counterContainer are looked up separately from the root, and bind requires both.
   */
  @NonNull
  public final QiwiText counter;

  @NonNull
  public final LinearLayout counterContainer;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final BodyText titleText;

  private VerifyEmailBinding(@NonNull RelativeLayout rootView, @NonNull QiwiText counter,
      @NonNull LinearLayout counterContainer, @NonNull PinView pinView,
      @NonNull BodyText titleText) {
    this.rootView = rootView;
    this.counter = counter;
    this.counterContainer = counterContainer;
    this.pinView = pinView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater does not attach the view. attaching with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // Example: if counter and counter_container are found but pin is not, id is R.id.pin at the
    // break, title is never searched, and the exception reports the pin id's resource name.
    missingId: {
      id = R.id.counter;
      QiwiText counter = (QiwiText) ViewBindings.findChildViewById(rootView, R.id.counter);
      if (counter == null) {
        break missingId;
      }

      id = R.id.counter_container;
      LinearLayout counterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.counter_container);
      if (counterContainer == null) {
        break missingId;
      }

      id = R.id.pin;
      // PinView comes from a UI widget library, and the cast fails with ClassCastException if the
      // id holds another view class.
      PinView pinView = (PinView) ViewBindings.findChildViewById(rootView, R.id.pin);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText titleText = (BodyText) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      // Reached only with all four children non-null. A root that is not a RelativeLayout throws
      // ClassCastException on this cast.
      return new VerifyEmailBinding((RelativeLayout) rootView, counter, counterContainer, pinView,
          titleText);
    }
    // The message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
