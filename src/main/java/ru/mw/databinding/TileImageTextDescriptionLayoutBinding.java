/*
 * Wraps the tile layout with an image, a title and a description so callers reach those three
 * children through fields instead of repeated lookups. Both inflate overloads end in bind, which
 * also wraps a view that already exists. bind resolves every child first and only then builds the
 * instance, so a returned binding never holds a null field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.tile_image_text_description_layout}.
 */
public final class TileImageTextDescriptionLayoutBinding implements ViewBinding {
    /**
     * The same object that inflate or bind received; bind casts it to LinearLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final BodyText description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final BodyText title;

    /**
     * Private so that instances come only from bind, after each child has been found.
     */
    private TileImageTextDescriptionLayoutBinding(@NonNull LinearLayout root,
            @NonNull BodyText description, @NonNull ImageView image, @NonNull BodyText title) {
        this.root = root;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TileImageTextDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TileImageTextDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on here, so the view is attached by the next step; a true
        // flag with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.tile_image_text_description_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TileImageTextDescriptionLayoutBinding}
     * instance.
     */
    @NonNull
    public static TileImageTextDescriptionLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.tile_description;
            // Children are looked up in the order description, image, title; if tile_image is
            // absent, id still holds R.id.tile_image at the break and the message names it.
            BodyText description = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tile_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tile_title;
            BodyText title = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type raises ClassCastException only when
            // all three children exist.
            return new TileImageTextDescriptionLayoutBinding((LinearLayout) rootView, description,
                    image, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
