/*
 * Binds the activity_main layout, whose root is a FrameLayout, to typed fields so callers can
 * reach its views without repeated lookups. Either inflate overload builds the view tree and
 * passes the new root to bind. bind casts the root, requires a main_container child and builds the
 * instance. bind can also be called directly on a view that is already inflated. The root is
 * exposed twice, through getRoot and through the public rootView field, and both hold the same
 * object.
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

import ru.mw.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout rootView;

  private ActivityMainBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContainer) {
    this.rootLayout = rootLayout;
    this.mainContainer = mainContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    FrameLayout rootView1 = (FrameLayout) rootView;

    int id;
    // In this labeled block, a null lookup records the id and breaks out to the error path. The
    // exception therefore names the first view found missing.
    missingId: {
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
      if (mainContainer == null) {
        id = R.id.main_container;
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, rootView1, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
