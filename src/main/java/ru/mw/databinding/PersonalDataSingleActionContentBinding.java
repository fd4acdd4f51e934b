/*
 * Holds typed references to the personal_data_single_action_content layout: a LinearLayout root
 * with an icon and a BodyText title. The inflate overloads produce the root view and pass it to
 * bind. bind resolves both children in order and fails fast on the first one it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class PersonalDataSingleActionContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BodyText title;

  private PersonalDataSingleActionContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull BodyText title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataSingleActionContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up before the title, so when both are absent the error names the icon
      // id.
      id = R.id.single_action_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.single_action_title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new PersonalDataSingleActionContentBinding((LinearLayout) rootView, icon, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalDataSingleActionContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataSingleActionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent's layout params without attaching, which leaves
    // the attach decision to the branch below.
    View root = inflater.inflate(R.layout.personal_data_single_action_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
