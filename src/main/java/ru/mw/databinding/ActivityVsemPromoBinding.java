/*
 * Binds the activity_vsem_promo layout: a ScrollView root holding a link TextView and a
 * RecyclerView of tiles. inflate produces the view tree and delegates to bind. bind looks up both
 * children by id and throws as soon as either is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityVsemPromoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView promoLink;

  @NonNull
  public final RecyclerView tiles;

  private ActivityVsemPromoBinding(@NonNull ScrollView rootView, @NonNull TextView promoLink,
      @NonNull RecyclerView tiles) {
    this.rootView = rootView;
    this.promoLink = promoLink;
    this.tiles = tiles;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVsemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the root joins it only through addView, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_vsem_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsemPromoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Lookups run link first, then tiles. A break leaves id at the lookup that failed, so that id
    // is the one named in the exception.
    missingId: {
      // The field names drop the vsem prefix of the layout ids: promoLink comes from vsemPromoLink
      // and tiles from vsemTiles.
      id = R.id.vsemPromoLink;
      TextView promoLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoLink == null) {
        break missingId;
      }

      id = R.id.vsemTiles;
      RecyclerView tiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tiles == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ScrollView.
      return new ActivityVsemPromoBinding((ScrollView) rootView, promoLink, tiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
