/*
 * Wraps a guide-header item whose root is a LinearLayout and exposes its title and subtitle text
 * views. inflate creates the view from R.layout.item_soft_pos_guide_header, may add it to a
 * parent, and passes it to bind. bind looks up the subtitle first and then the title; the first
 * one missing is named in a NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class ItemPelneLinGuideHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BodyText headerSubtitle;

    @NonNull
    public final HeaderText headerTitle;

    /**
     * Only bind calls this, and only after both children are found.
     */
    private ItemPelneLinGuideHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull BodyText headerSubtitle,
                                          @NonNull HeaderText headerTitle) {
        this.rootLayout = rootLayout;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPelneLinGuideHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPelneLinGuideHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        // false keeps the inflater from attaching; the parent is used for LayoutParams, and
        // attaching happens below.
        View view = inflater.inflate(R.layout.item_soft_pos_guide_header, root, false);
        // A true attachToRoot with a null root makes addView throw a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPelneLinGuideHeaderBinding bind(@NonNull View rootView) {
        // The lookup order is subtitle then title, so if both are missing the message names
        // headerSubtitle.
        int id = R.id.headerSubtitle;
        missingId:
        {
            // Only views below rootView are searched; one of another class throws
            // ClassCastException in the cast.
            BodyText headerSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            HeaderText headerTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // The root cast comes after the lookups, so a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new ItemPelneLinGuideHeaderBinding((LinearLayout) rootView, headerSubtitle, headerTitle);
        }
        // Turns the failing id into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
