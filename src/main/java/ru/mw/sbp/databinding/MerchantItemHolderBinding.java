/*
 * Holds the views of a list item layout whose root is a RelativeLayout with one image and one text
 * child. Either inflate runs bind on the freshly inflated root, or a caller passes an existing
 * root straight to bind. Bind looks up both children once and returns a binding only when both are
 * found, so its public fields are never null.
 */
package ru.mw.sbp.databinding;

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

import sbp.R;

public final class MerchantItemHolderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView deleteItemImage;

    @NonNull
    public final BodyText merchantItemText;

    private MerchantItemHolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteItemImage,
            @NonNull BodyText merchantItemText) {
        this.rootView = rootView;
        this.deleteItemImage = deleteItemImage;
        this.merchantItemText = merchantItemText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Children are checked in field order, so the message names the first absent one. For example,
     * with the image present and the text missing, id still holds R.id.merchantItemText when the
     * block is left, and that name ends up in the exception.
     */
    @NonNull
    public static MerchantItemHolderBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.deleteItemImage;
            ImageView deleteItemImage = ViewBindings.findChildViewById(rootView, id);
            if (deleteItemImage == null) {
                break missingId;
            }

            id = R.id.merchantItemText;
            BodyText merchantItemText = ViewBindings.findChildViewById(rootView, id);
            if (merchantItemText == null) {
                break missingId;
            }

            // The root is cast only after both children are found; a root that is some other
            // ViewGroup type fails here with ClassCastException instead of the missing-view
            // message.
            return new MerchantItemHolderBinding((RelativeLayout) rootView, deleteItemImage,
                    merchantItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MerchantItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MerchantItemHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root rather than the parent, which is what
        // bind needs; the parent still supplies layout params. Because the view is then added by
        // hand, attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.merchant_item_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
