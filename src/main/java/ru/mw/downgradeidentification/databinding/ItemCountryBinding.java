/*
 * Binds the country item layout, whose FrameLayout root holds one required BodyText with id
 * countryName. inflate creates the layout and passes it to bind, which returns a binding holding
 * both references or throws, naming the missing id.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText countryName;

  /**
   * Reachable only through bind, after countryName has been found and cast.
   */
  private ItemCountryBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText countryName) {
    this.rootView = rootView;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root comes back directly; the optional parent only
    // supplies LayoutParams, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // With a single id, any break means countryName is missing, and the throw below names it.
    missingId: {
      id = R.id.countryName;
      BodyText countryName = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here; a different root type throws ClassCastException.
      return new ItemCountryBinding((FrameLayout) rootView, countryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
