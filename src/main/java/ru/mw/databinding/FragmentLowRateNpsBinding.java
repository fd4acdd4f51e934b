/*
 * Binds fragment_low_rate_nps: a LinearLayout root holding a close ImageButton, a ScrollView, two
 * Buttons, an EditText and a TextView title. bind resolves the six children in declaration order
 * and casts each to its expected widget type. It builds the binding only when all six are found.
 * The first missing ID ends the search through the labeled block and is reported by resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentLowRateNpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * rootView stays private and is exposed only through getRoot. The six public fields are final
   * and are set once by the private constructor.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ScrollView lowRateScroll;

  @NonNull
  public final Button rateLaterButton;

  @NonNull
  public final EditText reviewEditText;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView title;

  private FragmentLowRateNpsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ScrollView lowRateScroll,
      @NonNull Button rateLaterButton, @NonNull EditText reviewEditText,
      @NonNull Button sendButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.lowRateScroll = lowRateScroll;
    this.rateLaterButton = rateLaterButton;
    this.reviewEditText = reviewEditText;
    this.sendButton = sendButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLowRateNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLowRateNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_low_rate_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLowRateNpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id and breaks on null, so the order of these checks decides which ID
      // the exception reports. For example, with close_button and send_button both absent, only
      // close_button is named.
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        id = R.id.close_button;
        break missingId;
      }

      // A view found under the ID but of another class fails its cast with ClassCastException.
      // That exception is not caught here and escapes bind unchanged.
      ScrollView lowRateScroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.low_rate_scroll);
      if (lowRateScroll == null) {
        id = R.id.low_rate_scroll;
        break missingId;
      }

      Button rateLaterButton = (Button) ViewBindings.findChildViewById(rootView, R.id.rate_later_button);
      if (rateLaterButton == null) {
        id = R.id.rate_later_button;
        break missingId;
      }

      EditText reviewEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.review_edit_text);
      if (reviewEditText == null) {
        id = R.id.review_edit_text;
        break missingId;
      }

      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, R.id.send_button);
      if (sendButton == null) {
        id = R.id.send_button;
        break missingId;
      }

      // R.id.title also serves fragment_multi_qr_error, where it is cast to HeaderText. Here
      // the view must be a TextView or the cast throws ClassCastException.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new FragmentLowRateNpsBinding((LinearLayout) rootView, closeButton, lowRateScroll,
          rateLaterButton, reviewEditText, sendButton, title);
    }
    // Reached only through a break. id then holds the first missing ID, which getResourceName
    // renders as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
