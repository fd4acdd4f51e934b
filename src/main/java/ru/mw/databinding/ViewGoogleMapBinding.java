/*
 * Binds a layout whose root view is itself a MapView, so the binding exposes that one view both as
 * the root and as mapView. bind does no child lookups; it only checks for null and casts.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ViewGoogleMapBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both arguments.
   */
  @NonNull
  public final MapView mapView;

  private ViewGoogleMapBinding(@NonNull MapView rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoogleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoogleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.view_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoogleMapBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so this check makes a null root fail with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    MapView mapView = (MapView) rootView;

    return new ViewGoogleMapBinding((MapView) rootView, mapView);
  }
}
