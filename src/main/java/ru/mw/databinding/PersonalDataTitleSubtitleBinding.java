/*
 * Binds the personal_data_title_subtitle layout: a LinearLayout root with two BodyText children,
 * one for the title and one for the subtitle. inflate builds the tree and calls bind, which looks
 * up the subtitle first and then the title. Both are required, and the first one missing causes an
 * exception that names its resource.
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

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class PersonalDataTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final BodyText title;

  private PersonalDataTitleSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText subtitle, @NonNull BodyText title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataTitleSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is subtitle, then title, so when both are absent only the subtitle id is
      // reported.
      id = R.id.subtitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // R.id.title is a generic app id. It resolves here because the search is confined to this
      // root's subtree.
      id = R.id.title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor takes subtitle before title, matching the field order rather than the
      // layout order.
      return new PersonalDataTitleSubtitleBinding((LinearLayout) rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalDataTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and addView is used only when the caller asks to attach.
    View root = inflater.inflate(R.layout.personal_data_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
