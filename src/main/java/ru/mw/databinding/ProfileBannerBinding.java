/*
 * Provides typed access to the profile_banner layout: a FrameLayout root holding a close icon, a
 * banner image, a title and content text. inflate creates the layout and calls bind. bind can also
 * be called directly on a root inflated elsewhere. bind looks up the four children in a fixed
 * order and returns a holder only when all are present; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ProfileBannerBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView contentBanner;

    @NonNull
    public final ImageView imageBanner;

    @NonNull
    public final TextView titleBanner;

    private ProfileBannerBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView close, @NonNull TextView contentBanner, @NonNull ImageView imageBanner, @NonNull TextView titleBanner) {
        this.rootLayout = rootLayout;
        this.close = close;
        this.contentBanner = contentBanner;
        this.imageBanner = imageBanner;
        this.titleBanner = titleBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the caller decides where the root goes and
        // which layout params it gets.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBannerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable  ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent's layout params apply while attachment
        // happens below under the caller's flag.
        View root = inflater.inflate(R.layout.profile_banner, parent, false);
        // addView needs a non-null parent; attachToParent true with no parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBannerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // Lookups run close, content_banner, image_banner, title_banner, and id tracks the current
        // one. If both the image and title are missing, only R.id.image_banner is reported,
        // because the check stops at the first gap.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content_banner;
            TextView contentBanner = ViewBindings.findChildViewById(rootView, id);
            if (contentBanner == null) {
                break missingId;
            }

            id = R.id.image_banner;
            ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageBanner == null) {
                break missingId;
            }

            id = R.id.title_banner;
            TextView titleBanner = ViewBindings.findChildViewById(rootView, id);
            if (titleBanner == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root; binding another view type throws
            // ClassCastException.
            return new ProfileBannerBinding((FrameLayout) rootView, close, contentBanner, imageBanner,
                    titleBanner);
        }
        // Uses the root's resources to print the missing view's resource name instead of its
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
