/*
 * Binds the title, body and retry link of the package_full_screen_error layout, under a
 * ConstraintLayout root. Both inflate overloads inflate R.layout.package_full_screen_error and
 * pass its root to bind. bind resolves each child by id in a fixed order and throws on the first
 * one it cannot find, so callers always receive all three views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PackageFullScreenErrorBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyText packageErrorBody;

  /**
   * A LinkText, kept apart from the two plain text views.
   */
  @NonNull
  public final LinkText packageErrorRetry;

  @NonNull
  public final HeaderText packageErrorTitle;

  private PackageFullScreenErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyText packageErrorBody, @NonNull LinkText packageErrorRetry,
      @NonNull HeaderText packageErrorTitle) {
    this.rootView = rootView;
    this.packageErrorBody = packageErrorBody;
    this.packageErrorRetry = packageErrorRetry;
    this.packageErrorTitle = packageErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the screen without a parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is the error layout itself even when a
    // parent is given.
    View root = inflater.inflate(R.layout.package_full_screen_error, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageFullScreenErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    // Lookup order is body, retry, title. If the retry link and the title are both missing, only
    // packageErrorRetry is reported.
    missingId: {
      id = R.id.packageErrorBody;
      BodyText packageErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (packageErrorBody == null) {
        break missingId;
      }

      id = R.id.packageErrorRetry;
      LinkText packageErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (packageErrorRetry == null) {
        break missingId;
      }

      id = R.id.packageErrorTitle;
      HeaderText packageErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageErrorTitle == null) {
        break missingId;
      }

      return new PackageFullScreenErrorBinding((ConstraintLayout) rootView, packageErrorBody,
          packageErrorRetry, packageErrorTitle);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
