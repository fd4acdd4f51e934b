/*
 * Binds fragment_pin_code, a ConstraintLayout root with a header, four BodyText views, a Flow
 * helper and an included layout for the PIN dots. inflate creates the tree and calls bind. bind
 * looks up the seven children by id in a fixed order and builds a holder that never changes, but
 * only when all of them are present. The included dots view is wrapped in its own
 * PinDotsLayoutBinding, so its inner views are reached through pinDots. The first missing id is
 * reported by name in a NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HeaderText accountHeader;

  @NonNull
  public final BodyText accountTitleText;

  /**
   * A nested binding rather than a view; its root is the view found under the dots id.
   */
  @NonNull
  public final PinDotsLayoutBinding pinDots;

  @NonNull
  public final BodyText exitText;

  @NonNull
  public final BodyText forgotText;

  @NonNull
  public final BodyText hintText;

  @NonNull
  public final Flow keyboardFlow;

  private FragmentPinCodeBinding(@NonNull ConstraintLayout root,
      @NonNull HeaderText accountHeader, @NonNull BodyText accountTitleText,
      @NonNull PinDotsLayoutBinding pinDots, @NonNull BodyText exitText,
      @NonNull BodyText forgotText, @NonNull BodyText hintText, @NonNull Flow keyboardFlow) {
    this.root = root;
    this.accountHeader = accountHeader;
    this.accountTitleText = accountTitleText;
    this.pinDots = pinDots;
    this.exitText = exitText;
    this.forgotText = forgotText;
    this.hintText = hintText;
    this.keyboardFlow = keyboardFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false limits the parent to supplying layout parameters. addView attaches the root, and
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of the lookups decides which id is named when several views are missing.
      id = R.id.account;
      HeaderText accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      BodyText accountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleText == null) {
        break missingId;
      }

      id = R.id.dots;
      // Found as a plain View, because the include's own binding does the typed lookups; only its
      // presence is checked here.
      View dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the dots binding is created even when a later view
      // is missing and the holder is never built.
      PinDotsLayoutBinding pinDots = PinDotsLayoutBinding.bind(dots);

      id = R.id.exit;
      BodyText exitText = ViewBindings.findChildViewById(rootView, id);
      if (exitText == null) {
        break missingId;
      }

      id = R.id.forgot;
      BodyText forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.hint;
      BodyText hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // Flow is a ConstraintLayout helper view, so it is found by id like the other children.
      Flow keyboardFlow = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFlow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPinCodeBinding((ConstraintLayout) rootView, accountHeader,
          accountTitleText, pinDots, exitText, forgotText, hintText, keyboardFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
