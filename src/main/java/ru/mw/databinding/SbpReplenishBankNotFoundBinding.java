/*
 * Binds the sbp_replenish_bank_not_found layout, whose FrameLayout root must hold one BodyText
 * with id writeTitle. Both inflate overloads go through bind, which looks up that child and wraps
 * it with the root, or throws an exception naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class SbpReplenishBankNotFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText writeTitle;

  private SbpReplenishBankNotFoundBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText writeTitle) {
    this.rootView = rootView;
    this.writeTitle = writeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishBankNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishBankNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it supplies layout params; attaching is done by the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.sbp_replenish_bank_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishBankNotFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.writeTitle;
      BodyText writeTitle = ViewBindings.findChildViewById(rootView, id);
      if (writeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new SbpReplenishBankNotFoundBinding((FrameLayout) rootView, writeTitle);
    }
    // Reached only through the break above, so id is always writeTitle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
