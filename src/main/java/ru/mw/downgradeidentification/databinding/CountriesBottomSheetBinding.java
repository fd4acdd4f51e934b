/*
 * Binds the countries_bottom_sheet layout, whose LinearLayout root must contain a HeaderText with
 * the title id. inflate creates the tree and delegates to bind, which either returns both views or
 * throws.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountriesBottomSheetBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HeaderText title;

  private CountriesBottomSheetBinding(@NonNull final LinearLayout root, @NonNull final HeaderText title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CountriesBottomSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountriesBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the view is added by hand after
    // inflating without attachment.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.countries_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountriesBottomSheetBinding bind(@NonNull final View rootView) {
    // With one required child no labeled block is used; a missing title throws straight away with
    // its resource name in the message.
    final int id = ru.mw.downgradeidentification.AppResources.Id.title;
    final HeaderText title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs after the title lookup, so a root that is not a LinearLayout fails with
    // ClassCastException only once title was found.
    return new CountriesBottomSheetBinding((LinearLayout) rootView, title);
  }
}
