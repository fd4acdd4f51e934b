/*
 * Maps the sbp_replenish_bank_item layout, a RelativeLayout root holding an image, a selection
 * icon and a title. inflate builds the tree and passes it to bind, which casts the root, looks up
 * the three children in turn and stops at the first one missing. That failure is reported as a
 * NullPointerException naming the id. contentLayout is the root itself rather than a separate
 * child.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class SbpReplenishBankItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * bind passes the root here as well, so contentLayout and getRoot() are the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ImageView sbpReplenishBankImage;
    @NonNull
    public final ImageView sbpReplenishBankSelect;
    @NonNull
    public final BodyText sbpReplenishBankTitle;

    private SbpReplenishBankItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout, @NonNull ImageView sbpReplenishBankImage, @NonNull ImageView sbpReplenishBankSelect, @NonNull BodyText sbpReplenishBankTitle) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.sbpReplenishBankImage = sbpReplenishBankImage;
        this.sbpReplenishBankSelect = sbpReplenishBankSelect;
        this.sbpReplenishBankTitle = sbpReplenishBankTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SbpReplenishBankItemBinding bind(@NonNull View view) {
        // The cast comes before the lookups, so a root of another type throws ClassCastException
        // even if all three children exist.
        RelativeLayout rootView = (RelativeLayout)view;
        // id follows the lookup in progress. If the image and select icon are found but the title
        // is not, id is R.id.sbpReplenishBankTitle at the throw.
        int id = R.id.sbpReplenishBankImage;
        ImageView bankImage = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpReplenishBankImage);
        if (bankImage != null) {
            id = R.id.sbpReplenishBankSelect;
            ImageView bankSelect = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpReplenishBankSelect);
            if (bankSelect != null) {
                id = R.id.sbpReplenishBankTitle;
                BodyText bankTitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpReplenishBankTitle);
                if (bankTitle != null) {
                    // Reached only after all three lookups return views; rootView fills both the
                    // root and the contentLayout parameters.
                    return new SbpReplenishBankItemBinding(rootView, rootView, bankImage, bankSelect, bankTitle);
                }
            }
        }

        // This is the shared exit for the three lookups; getResourceName turns the stored id into
        // the name shown in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SbpReplenishBankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SbpReplenishBankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and attached by hand below, which needs a non-null parent
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.sbp_replenish_bank_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
