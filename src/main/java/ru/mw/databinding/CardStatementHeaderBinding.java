/*
 * Holds typed references to a layout whose FrameLayout root carries one required text child.
 * inflate loads the layout, optionally adds it to the parent, then hands it to bind, which throws
 * at once when the child is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CardStatementHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BodyText filterHeader;

  private CardStatementHeaderBinding(@NonNull FrameLayout root, @NonNull BodyText filterHeader) {
    this.root = root;
    this.filterHeader = filterHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardStatementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStatementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_statement_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStatementHeaderBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    missingId: {
      BodyText filterHeader = ViewBindings.findChildViewById(rootView, R.id.filter_header);
      if (filterHeader == null) {
        id = R.id.filter_header;
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a FrameLayout, and it runs
      // only after the child lookup succeeds.
      return new CardStatementHeaderBinding((FrameLayout) rootView, filterHeader);
    }
    // getResourceName gives the full form, for example ru.mw:id/filter_header, so the message
    // names the missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
