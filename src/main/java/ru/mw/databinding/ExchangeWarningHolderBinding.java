/*
 * Holds the warning BodyText of the exchange_warning_holder layout under a FrameLayout root. bind
 * finds it by R.id.exchange_warning_text and throws, naming that id's resource, if it is absent;
 * otherwise it casts the root and builds the binding.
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

public final class ExchangeWarningHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText warningText;

  private ExchangeWarningHolderBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText warningText) {
    this.rootView = rootView;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeWarningHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeWarningHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; addView then attaches it when asked, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.exchange_warning_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeWarningHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exchange_warning_text;
      // Only the root's descendants are searched, not the root itself; a view of another type
      // under this id fails the assignment with ClassCastException.
      BodyText warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      return new ExchangeWarningHolderBinding((FrameLayout) rootView, warningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
