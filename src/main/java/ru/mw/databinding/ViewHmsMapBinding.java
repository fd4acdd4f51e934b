/*
 * Wraps a layout whose only view is a Huawei HMS MapView and gives callers that view through a
 * binding made by inflate or bind. Because the layout's root is the map itself, one MapView fills
 * both the root and the mapView field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.maps.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ViewHmsMapBinding implements ViewBinding {
    @NonNull
    private final MapView rootView;
    @NonNull
    public final MapView mapView;


    private ViewHmsMapBinding(@NonNull MapView rootView,
                              @NonNull MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public MapView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewHmsMapBinding bind(@NonNull View rootView) {
        // No child lookup is done here. A null root throws NullPointerException with the message
        // "rootView", and a root that is not a MapView fails the cast with ClassCastException.
        if (rootView != null) {
            MapView view = (MapView) rootView;
            return new ViewHmsMapBinding(view, view);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static ViewHmsMapBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHmsMapBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, for the same reason as in other bindings, so that bind
        // receives the MapView root itself.
        View root = inflater.inflate(R.layout.view_hms_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
