/*
 * Binds the generic fragment layout, a LinearLayout root with one required child LinearLayout
 * found by the phone_number id, through the usual inflate-then-bind path.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout phoneNumber;

  private FragmentGenericBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout phoneNumber) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked; a null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // With a single lookup, any failure leaves id as R.id.phone_number, so the error always names
    // that view.
    missingId: {
      id = R.id.phone_number;
      LinearLayout phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // Both root and child are LinearLayouts; the root cast fails if bind gets a view of another
      // type.
      return new FragmentGenericBinding((LinearLayout) rootView, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
