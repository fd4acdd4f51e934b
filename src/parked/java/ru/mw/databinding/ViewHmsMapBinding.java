package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.maps.MapView;

import nullness.NonNullValue;
import nullness.NullableValue;

import binding.Binding;

import ru.mw.R;

/**
 * The layout's root is the MapView itself, so rootView and mapView always refer to the same
 * object.
 */
public final class ViewHmsMapBinding implements Binding {
    @NonNullValue
    private final MapView rootView;
    @NonNullValue
    public final MapView mapView;


    private ViewHmsMapBinding(@NonNullValue MapView rootView,
                              @NonNullValue MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    @NonNullValue
    public MapView getRoot() {
        return this.rootView;
    }

    @NonNullValue
    public static ViewHmsMapBinding bind(@NonNullValue View rootView) {
        // The explicit check gives a NullPointerException naming rootView even though the
        // parameter is declared non-null. Any root that is not a MapView throws ClassCastException
        // at the cast.
        if (rootView != null) {
            MapView view = (MapView) rootView;
            return new ViewHmsMapBinding(view, view);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNullValue
    public static ViewHmsMapBinding inflate(
            @NonNullValue LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNullValue
    public static ViewHmsMapBinding inflate(
            @NonNullValue LayoutInflater inflater, @NullableValue ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_hms_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
