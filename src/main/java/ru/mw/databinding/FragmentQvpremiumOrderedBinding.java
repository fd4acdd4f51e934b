/*
 * Gives typed access to a layout with one button and two text views under a RelativeLayout root.
 * Both inflate overloads create the tree and pass its root to bind. bind looks up the button, then
 * the first text, then the second text, and throws with the resource name of the first one it
 * cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentQvpremiumOrderedBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Found under the id textView2. secondText below comes from textView3, so error messages use
   * those ids.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Private, so instances come only from bind once all three views are found.
   */
  private FragmentQvpremiumOrderedBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQvpremiumOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQvpremiumOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the root by hand, so bind gets the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_qvpremium_ordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQvpremiumOrderedBinding bind(@NonNull View rootView) {
    // Holds the latest looked-up id so the throw can name the missing view.
    int id;
    // Example: if the textView3 view is missing, button and textView2 are found first, id is
    // R.id.textView3, and the message names it.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentQvpremiumOrderedBinding((RelativeLayout) rootView, button, firstText,
          secondText);
    }
    // Turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
