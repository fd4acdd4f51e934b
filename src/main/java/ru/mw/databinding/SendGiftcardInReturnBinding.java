/*
 * Binds send_giftcard_in_return, exposing its FrameLayout root and the single button
 * startP2PButton. Callers either inflate through inflate or bind an existing view; either way bind
 * checks that the button exists before building the binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.send_giftcard_in_return: the views its users reach, by id.
 */
public final class SendGiftcardInReturnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button startP2PButton;

  private SendGiftcardInReturnBinding(@NonNull FrameLayout rootView, @NonNull Button startP2PButton) {
    this.rootView = rootView;
    this.startP2PButton = startP2PButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftcardInReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftcardInReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; attaching, if any, is done by hand below.
    View root = inflater.inflate(R.layout.send_giftcard_in_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftcardInReturnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.startP2PButton;
      // If rootView is not a ViewGroup this lookup returns null, so a wrong root type surfaces
      // here as the missing-id error rather than at the cast below.
      Button startP2PButton = ViewBindings.findChildViewById(rootView, id);
      if (startP2PButton == null) {
        break missingId;
      }

      return new SendGiftcardInReturnBinding((FrameLayout) rootView, startP2PButton);
    }
    // With a single lookup, the only id this can report is startP2PButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
