/*
 * Binds a category cell layout whose FrameLayout root contains four required child views: a
 * RelativeLayout, a title TextView, an ImageView and a ReflectionPlaceholderFrameLayout. Every
 * inflate call ends in bind. bind finds the four views in a fixed order and throws on the first
 * missing one, so every field of a returned binding is non-null. The binding holds no state beyond
 * these references and the root returned by getRoot.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class BonusCategoryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout categoryContainer;
    @NonNull
    public final TextView categoryTitle;
    @NonNull
    public final ImageView img;
    @NonNull
    public final ReflectionPlaceholderFrameLayout placeholderContainer;
    @NonNull
    private final FrameLayout rootLayout;

    private BonusCategoryBinding(@NonNull FrameLayout rootLayout, @NonNull RelativeLayout categoryContainer, @NonNull TextView categoryTitle, @NonNull ImageView img, @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
        this.rootLayout = rootLayout;
        this.categoryContainer = categoryContainer;
        this.categoryTitle = categoryTitle;
        this.img = img;
        this.placeholderContainer = placeholderContainer;
    }

    @NonNull
    public static BonusCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BonusCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the FrameLayout root. addView below
        // attaches it only when asked, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.bonus_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BonusCategoryBinding bind(@NonNull View rootView) {
        // Tracks the ID of the lookup in progress. After a break it holds the first of the four
        // IDs that had no view.
        int id;
        missingId: {
            // Order matters only for the error. If categoryTitle and img were both absent, the
            // message would name categoryTitle, because it is looked up first.
            id = R.id.categoryContainer;
            RelativeLayout categoryContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missingId;
            }

            id = R.id.categoryTitle;
            TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryTitle == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.placeholderContainer;
            // The cast to the placeholder type throws ClassCastException if a view with this ID
            // exists but is of another class.
            ReflectionPlaceholderFrameLayout placeholderContainer = (ReflectionPlaceholderFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout, because the cast fails for any other root type.
            return new BonusCategoryBinding((FrameLayout) rootView, categoryContainer, categoryTitle, img, placeholderContainer);
        }
        // The saved numeric ID is converted to its resource name so the message is readable.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
