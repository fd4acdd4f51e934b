/*
 * Binds the activity_full_screen_giftcard layout, a ScrollView root that holds an ImageView
 * exposed as giftcardImage. Both inflate paths end in bind. bind looks up the image by id and
 * throws a NullPointerException naming the missing view if the lookup fails. No partially filled
 * holder is ever returned.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityFullScreenGiftcardBinding implements ViewBinding {
    @NonNull
    private final ScrollView mRootView;
    @NonNull
    public final ImageView giftcardImage;

    private ActivityFullScreenGiftcardBinding(@NonNull ScrollView rootView,
            @NonNull ImageView giftcardImage) {
        this.mRootView = rootView;
        this.giftcardImage = giftcardImage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityFullScreenGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFullScreenGiftcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params. When attachToParent is true, parent must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.activity_full_screen_giftcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFullScreenGiftcardBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump to the shared error path below with id
        // still holding the missing view's id.
        missingId: {
            id = R.id.giftcard_image;
            // findChildViewById returns null when no view with this id is found under rootView,
            // and that null triggers the break.
            ImageView giftcardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (giftcardImage == null) {
                break missingId;
            }

            // The root is cast unchecked, so a root that is not a ScrollView throws a
            // ClassCastException here.
            return new ActivityFullScreenGiftcardBinding((ScrollView) rootView, giftcardImage);
        }
        // getResourceName maps the numeric id back to its resource name, so the exception message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
