/*
 * View binding for test_activity: a LinearLayout root with two buttons and an inner LinearLayout
 * named content. bind resolves R.id.button1, R.id.button2 and R.id.content in that order and stops
 * at the first one missing. The inflate methods build the tree detached, attach it only on
 * request, and delegate to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class TestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout content;

  private TestActivityBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull LinearLayout content) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each lookup reassigns id before searching, so when several views are missing the error names
   * the first in order, e.g. with button1 present and both button2 and content absent the message
   * names button2.
   */
  @NonNull
  public static TestActivityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.button1;
      Button firstButton = ViewBindings.findChildViewById(view, R.id.button1);
      if (firstButton == null) {
        // Breaking out skips the remaining lookups; no binding object is built from a partial set
        // of views.
        break missingId;
      }

      id = R.id.button2;
      Button secondButton = ViewBindings.findChildViewById(view, R.id.button2);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(view, R.id.content);
      if (content == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TestActivityBinding((LinearLayout) view, firstButton, secondButton, content);
    }
    // Reached only through a break, with id holding the view that was not found.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.test_activity, parent, false);
    // Manual attach mirrors attachToRoot true while keeping the returned root as this layout's
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
