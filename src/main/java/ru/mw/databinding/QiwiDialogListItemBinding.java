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

/**
 * Row binding whose text field is looked up by the platform id android.R.id.text1, not an id from
 * this app.
 */
public final class QiwiDialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView text;

  private QiwiDialogListItemBinding(@NonNull LinearLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QiwiDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QiwiDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.qiwi_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QiwiDialogListItemBinding bind(@NonNull View rootView) {
    // The id is recorded first so the error can name the missing view.
    int id;
    missingId: {
      // As a platform id it resolves in getResourceName to a name under the android package, which
      // is what the error would show.
      id = android.R.id.text1;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root other than LinearLayout throws ClassCastException
      // only after text1 was found.
      return new QiwiDialogListItemBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
