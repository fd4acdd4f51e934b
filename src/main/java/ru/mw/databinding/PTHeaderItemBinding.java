/*
 * Binds the single HeaderText of the p_t_header_item layout, under a FrameLayout root. inflate
 * creates the layout and delegates to bind. bind finds the header by id or throws, naming the
 * missing id.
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

public final class PTHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.p_t_header, not under an id named after the field.
   */
  @NonNull
  public final HeaderText header;

  private PTHeaderItemBinding(@NonNull FrameLayout rootView, @NonNull HeaderText header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PTHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PTHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the item's own FrameLayout.
    View root = inflater.inflate(R.layout.p_t_header_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PTHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    missingId: {
      id = R.id.p_t_header;
      HeaderText header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new PTHeaderItemBinding((FrameLayout) rootView, header);
    }
    // Reports the full resource name of R.id.p_t_header if the header is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
