/*
 * Binds the identification_inn_edit_text layout, whose root is a LinearLayout, and exposes its one
 * TextView child with id inn. Both inflate overloads inflate the layout unattached, add the root
 * to the parent if asked, and then pass the root to bind.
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

public final class IdentificationInnEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inn;

  private IdentificationInnEditTextBinding(@NonNull LinearLayout rootView, @NonNull TextView inn) {
    this.rootView = rootView;
    this.inn = inn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationInnEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationInnEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the returned view is the
    // layout's own root rather than the parent. Attaching afterwards keeps that root for bind and
    // getRoot. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.identification_inn_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificationInnEditTextBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, and id then still holds the id that was
    // not found, which the error message uses.
    missingId: {
      id = R.id.inn;
      TextView inn = ViewBindings.findChildViewById(rootView, id);
      if (inn == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new IdentificationInnEditTextBinding((LinearLayout) rootView, inn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
