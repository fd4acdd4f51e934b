/*
 * View binding for the test1 layout: a LinearLayout root holding one TextView found by
 * R.id.textView2. bind checks that the child exists before building the object. The inflate
 * methods create the tree without attaching it, add the root to the parent only when asked, and
 * then call bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class Test1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView text;

  private Test1Binding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Fails with NullPointerException naming the missing id when no child R.id.textView2 exists; the
   * root itself must be a LinearLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static Test1Binding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.textView2;
      TextView text = ViewBindings.findChildViewById(view, R.id.textView2);
      if (text == null) {
        // Leaves the labeled block with id still set to the missing view, so the error text names
        // it.
        break missingId;
      }

      return new Test1Binding((LinearLayout) view, text);
    }
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public static Test1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Test1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout's own root; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.test1, parent, false);
    // Attaching by hand when asked gives the same end result as inflating with attachToRoot true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
