/*
 * View-binding wrapper for the field_holder_ref_manual layout: a LinearLayout root with a
 * BrandButton, two TextViews and a ProgressBar. inflate creates the layout, optionally adds it to
 * a parent, and passes the view to bind. bind resolves the four children in order and throws
 * NullPointerException naming the first id that is missing. The field names differ from the ids,
 * which all carry a refManual prefix.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;

public final class FieldHolderRefManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.refManualButton. The names of the other fields likewise drop the refManual
   * prefix of their ids.
   */
  @NonNull
  public final BrandButton manualButton;

  @NonNull
  public final TextView refId;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView message;

  private FieldHolderRefManualBinding(@NonNull LinearLayout rootView,
      @NonNull BrandButton manualButton, @NonNull TextView refId, @NonNull ProgressBar loader,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.manualButton = manualButton;
    this.refId = refId;
    this.loader = loader;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderRefManualBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block, and id keeps the value that was being
    // looked up.
    missingId: {
      // Lookups run in the order refManualButton, refManualId, refManualLoader, refManualMessage.
      // Only the first missing one is reported.
      id = R.id.refManualButton;
      BrandButton manualButton = ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      id = R.id.refManualId;
      TextView refId = ViewBindings.findChildViewById(rootView, id);
      if (refId == null) {
        break missingId;
      }

      id = R.id.refManualLoader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.refManualMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FieldHolderRefManualBinding((LinearLayout) rootView, manualButton, refId, loader,
          message);
    }
    // Reached only after a break. For example, a layout lacking the loader gets an error naming
    // R.id.refManualLoader, even if the message view is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderRefManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderRefManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent's layout params still apply while attaching remains
    // the caller's choice.
    View root = inflater.inflate(R.layout.field_holder_ref_manual, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }
}
