/*
 * Wraps the personal_data_title layout, a FrameLayout root holding a single HeaderText title.
 * inflate creates the view and defers to bind, which requires the title child and returns a
 * binding that exposes it.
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

import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class PersonalDataTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderText title;

  private PersonalDataTitleBinding(@NonNull FrameLayout rootView, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.personal_data_title;
      // findChildViewById searches below the root, so the root view itself is not matched even if
      // it carries this id.
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws after the title lookup has
      // succeeded.
      return new PersonalDataTitleBinding((FrameLayout) rootView, title);
    }
    // This is reached only through the break above, so id is always R.id.personal_data_title here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalDataTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, then added to the parent only when attachToParent is true.
    // A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.personal_data_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
