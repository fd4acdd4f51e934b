/*
 * Binds a layout with a FrameLayout root and a single required HeaderText child, which bind finds
 * by id and exposes as title.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MyDataTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id my_data_title. The field name differs from the id, so searches
   * for this view must use R.id.my_data_title.
   */
  @NonNull
  public final HeaderText title;

  private MyDataTitleBinding(@NonNull FrameLayout rootView, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDataTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDataTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters and attachToParent alone decides whether addView runs.
    // A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.my_data_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDataTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is required here, so on a miss id is always R.id.my_data_title and the thrown
    // message names it.
    missingId: {
      id = R.id.my_data_title;
      HeaderText title = ViewBindings.findChildViewById(rootView, R.id.my_data_title);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a FrameLayout.
      return new MyDataTitleBinding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
