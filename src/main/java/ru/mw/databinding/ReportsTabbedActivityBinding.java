/*
 * Binds R.layout.reports_tabbed_activity, a LinearLayout root with one required LinearLayout
 * descendant, contentPane. bind finds that view by ID and throws a NullPointerException naming it
 * if it is absent.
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

public final class ReportsTabbedActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentPane;

  private ReportsTabbedActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentPane) {
    this.rootView = rootView;
    this.contentPane = contentPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsTabbedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsTabbedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. addView attaches it instead and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reports_tabbed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsTabbedActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentPane;
      // contentPane is a separate descendant found by ID, unlike ReplenishActivityBinding, where
      // the content view is the root itself.
      LinearLayout contentPane = ViewBindings.findChildViewById(rootView, id);
      if (contentPane == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout.
      return new ReportsTabbedActivityBinding((LinearLayout) rootView, contentPane);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
