/*
 * Binds the views of the fragment_tour_fixed_height layout: a RelativeLayout root with one image
 * and one text. The inflate methods inflate the layout and hand the root to bind. bind resolves
 * both children once and stores them, or stops with an exception naming the first one that is
 * missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentTourFixedHeightBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    /**
     * Only bind calls this, once both image and text have been found.
     */
    private FragmentTourFixedHeightBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTourFixedHeightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTourFixedHeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. The parent only shapes layout params, and addView
        // below attaches, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tour_fixed_height, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTourFixedHeightBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the view being searched for, so a failed lookup breaks
        // out with id still naming it for the message.
        int id;
        missingId: {
            // The lookup order is image then text, so if both are missing, only image is reported.
            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws a ClassCastException rather
            // than the missing-view error.
            return new FragmentTourFixedHeightBinding((RelativeLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
