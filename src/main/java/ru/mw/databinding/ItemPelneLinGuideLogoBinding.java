/*
 * Binds a guide-logo item, a FrameLayout root holding one ImageView, and exposes that image as
 * logo. inflate creates the view from R.layout.item_soft_pos_guide_logo and may attach it to a
 * parent. bind then checks for the single child and throws a NullPointerException naming its id if
 * it is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ItemPelneLinGuideLogoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView logo;

    private ItemPelneLinGuideLogoBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView logo) {
        this.rootLayout = rootLayout;
        this.logo = logo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPelneLinGuideLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPelneLinGuideLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // false stops the inflater from attaching; root only supplies LayoutParams, and the
        // addView below attaches the view at most once.
        View view = inflater.inflate(R.layout.item_soft_pos_guide_logo, root, false);
        // A true attachToRoot needs a non-null root, or addView throws a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPelneLinGuideLogoBinding bind(@NonNull View rootView) {
        // With only one required child, a plain if replaces the labeled-block pattern; the thrown
        // message has the same form.
        int id = R.id.logo;
        // Searches below rootView only; a non-ImageView with this id throws ClassCastException
        // instead.
        ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a FrameLayout throws ClassCastException here, after the child check.
        return new ItemPelneLinGuideLogoBinding((FrameLayout) rootView, logo);
    }
}
