/*
 * Binds the embossed name layout: a LinearLayout root with one ClearableMaterialEditText, exposed
 * as embossedName. inflate builds the view tree and hands it to bind, while bind alone wraps a
 * tree inflated elsewhere. In both cases a missing child aborts with a NullPointerException.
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

import ru.mw.R;
import ru.mw.widget.ClearableMaterialEditText;

public final class EmbossedNameEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableMaterialEditText embossedName;

  private EmbossedNameEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableMaterialEditText embossedName) {
    this.rootView = rootView;
    this.embossedName = embossedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbossedNameEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbossedNameEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does that separately. This means bind always receives
    // the new root rather than the parent.
    View root = inflater.inflate(R.layout.embossed_name_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbossedNameEditTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The id is stored before the lookup so that, if the child is missing, getResourceName below
      // reports this exact id.
      id = R.id.embossed_name;
      ClearableMaterialEditText embossedName =
          (ClearableMaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (embossedName == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root itself; passing an ancestor or a view of another
      // type fails this cast.
      return new EmbossedNameEditTextBinding((LinearLayout) rootView, embossedName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
