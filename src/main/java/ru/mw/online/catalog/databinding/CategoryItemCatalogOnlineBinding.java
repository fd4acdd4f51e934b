/*
 * Typed holder for a category row's views: a LinearLayout root with an image and a BodyText title,
 * looked up once instead of by repeated searches. Callers either inflate the
 * category_item_catalog_online layout through inflate, which ends in bind, or call bind on a view
 * that is already inflated. bind throws when either child is absent, so every binding it returns
 * holds both views non-null.
 */
package ru.mw.online.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryItemCatalogOnlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both child fields are final and are set only through the private constructor that bind
     * calls.
     */
    @NonNull
    public final ImageView imageCategory;

    @NonNull
    public final BodyText titleCategory;

    private CategoryItemCatalogOnlineBinding(@NonNull LinearLayout rootView,
                                             @NonNull ImageView imageCategory,
                                             @NonNull BodyText titleCategory) {
        this.rootView = rootView;
        this.imageCategory = imageCategory;
        this.titleCategory = titleCategory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemCatalogOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryItemCatalogOnlineBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent supply layout params for
        // the root, while adding it is left to attachToParent.
        View root = inflater.inflate(R.layout.category_item_catalog_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemCatalogOnlineBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The image is checked before the title, so a row with neither view reports
        // image_category.
        missingId: {
            id = R.id.image_category;
            ImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
            if (imageCategory == null) {
                break missingId;
            }

            id = R.id.title_category;
            BodyText titleCategory = ViewBindings.findChildViewById(rootView, id);
            if (titleCategory == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new CategoryItemCatalogOnlineBinding((LinearLayout) rootView, imageCategory,
                    titleCategory);
        }
        // getResourceName turns the numeric id into a readable package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
