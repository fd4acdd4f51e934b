/*
 * View binding for test2, whose LinearLayout root must contain a TextView with R.id.textView3.
 * bind resolves that child and throws if it is absent. Inflation always goes through bind after
 * the optional attach to a parent.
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

public final class Test2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView text;

  private Test2Binding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks among the view's descendants for R.id.textView3; absence throws NullPointerException,
   * and a root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  public static Test2Binding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.textView3;
      TextView text = ViewBindings.findChildViewById(view, R.id.textView3);
      if (text == null) {
        // Jumps past the return to the throw, where id still names the view that was not found.
        break missingId;
      }

      return new Test2Binding((LinearLayout) view, text);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public static Test2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Test2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so that bind gets that root and not the parent.
    View root = inflater.inflate(R.layout.test2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
