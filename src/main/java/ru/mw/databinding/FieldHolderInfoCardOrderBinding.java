/*
 * View-binding wrapper for the field_holder_info_card_order layout, whose FrameLayout root holds a
 * BodyText with id message. inflate creates the layout, optionally adds it to a parent, and hands
 * the view to bind. bind looks up the child and fails fast with the resource name of the id if the
 * child is absent.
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

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class FieldHolderInfoCardOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText message;

  private FieldHolderInfoCardOrderBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderInfoCardOrderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing id, and the
    // code after the block reports it.
    missingId: {
      id = R.id.message;
      BodyText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FieldHolderInfoCardOrderBinding((FrameLayout) rootView, message);
    }
    // Reached only when a lookup returned null. For example, a layout lacking message ends here
    // with id equal to R.id.message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderInfoCardOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderInfoCardOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params while attaching stays
    // a separate step.
    View root = inflater.inflate(R.layout.field_holder_info_card_order, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
