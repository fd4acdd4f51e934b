/*
 * Binds a requisites-dialog item, a LinearLayout root with title and subtitle text views. inflate
 * creates the view from R.layout.item_requisites_dialog, may add it to a parent, and calls bind.
 * bind looks up the subtitle first and then the title, and throws a NullPointerException naming
 * the first one missing.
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

import ru.mw.R;

public final class ItemRequisitesDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BodyText requisitesItemSubtitle;

    @NonNull
    public final BodyText requisitesItemTitle;

    /**
     * Reached only from bind after both children are found, so neither field is null.
     */
    private ItemRequisitesDialogBinding(@NonNull LinearLayout rootLayout, @NonNull BodyText requisitesItemSubtitle,
                                        @NonNull BodyText requisitesItemTitle) {
        this.rootLayout = rootLayout;
        this.requisitesItemSubtitle = requisitesItemSubtitle;
        this.requisitesItemTitle = requisitesItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRequisitesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRequisitesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // false stops the inflater from attaching; root still supplies LayoutParams, and the
        // addView below attaches at most once.
        View view = inflater.inflate(R.layout.item_requisites_dialog, root, false);
        // A true attachToRoot requires a non-null root, or addView throws a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        // bind may throw after the view has already been added to root.
        return bind(view);
    }

    @NonNull
    public static ItemRequisitesDialogBinding bind(@NonNull View rootView) {
        // The subtitle is checked before the title, so when both are missing the message names
        // requisitesItemSubtitle.
        int id = R.id.requisitesItemSubtitle;
        missingId:
        {
            // Searches below rootView only; a match that is not a BodyText throws
            // ClassCastException.
            BodyText requisitesItemSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (requisitesItemSubtitle == null) {
                break missingId;
            }

            id = R.id.requisitesItemTitle;
            BodyText requisitesItemTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (requisitesItemTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // lookups.
            return new ItemRequisitesDialogBinding((LinearLayout) rootView, requisitesItemSubtitle, requisitesItemTitle);
        }
        // The integer id is mapped back to its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
