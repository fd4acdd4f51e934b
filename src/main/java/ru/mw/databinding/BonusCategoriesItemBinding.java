/*
 * Binds one list item layout: a RelativeLayout root containing an image and a title text. Both
 * inflate paths end in bind, which looks up the two children by ID, img first and then title. It
 * throws an exception naming the first one that is missing. The returned binding exposes the two
 * children as final fields and keeps the root private behind getRoot.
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

public final class BonusCategoriesItemBinding implements ViewBinding {
    @NonNull
    public final ImageView img;
    @NonNull
    public final TextView title;
    @NonNull
    private final RelativeLayout rootLayout;

    private BonusCategoriesItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView img, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.img = img;
        this.title = title;
    }

    @NonNull
    public static BonusCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BonusCategoriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Any parent only contributes layout parameters here. Adding the root to it happens below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bonus_categories_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BonusCategoriesItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If both img and title were missing, the exception would name img's ID. This is
            // because id is assigned just before each lookup and the first failure breaks out of
            // the block.
            id = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so another root type throws ClassCastException
            // rather than the missing-view exception.
            return new BonusCategoriesItemBinding((RelativeLayout) rootView, img, title);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
