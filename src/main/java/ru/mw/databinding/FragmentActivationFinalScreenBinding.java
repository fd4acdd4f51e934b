/*
 * Binds the fragment_activation_final_screen layout: a RelativeLayout root with nine required
 * descendants, namely bannerLayout, closeButton, connectButtonBanner, image, postpayLayout,
 * subtitle, subtitleBanner, title and titleBanner. The root itself is also exposed as container.
 * bind resolves them in that order, each nested under the previous success, and throws naming the
 * first missing id. inflate creates the tree detached, adds it to the parent when asked, then
 * binds.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentActivationFinalScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final SimpleButton closeButton;
    @NonNull
    public final BrandButton connectButtonBanner;
    /**
     * Not looked up: bind assigns the root view itself, so container and getRoot return the same
     * object.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView image;
    /**
     * Like bannerLayout, this is a LinearLayout child that bind requires to be present.
     */
    @NonNull
    public final LinearLayout postpayLayout;
    @NonNull
    public final BodyText subtitle;
    @NonNull
    public final BodyText subtitleBanner;
    /**
     * title and titleBanner are separate HeaderText views with separate ids; both must exist.
     */
    @NonNull
    public final HeaderText title;
    @NonNull
    public final HeaderText titleBanner;

    private FragmentActivationFinalScreenBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull LinearLayout bannerLayout,
                                                 @NonNull SimpleButton closeButton,
                                                 @NonNull BrandButton connectButtonBanner,
                                                 @NonNull RelativeLayout container, @NonNull ImageView image,
                                                 @NonNull LinearLayout postpayLayout,
                                                 @NonNull BodyText subtitle, @NonNull BodyText subtitleBanner,
                                                 @NonNull HeaderText title, @NonNull HeaderText titleBanner) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.closeButton = closeButton;
        this.connectButtonBanner = connectButtonBanner;
        this.container = container;
        this.image = image;
        this.postpayLayout = postpayLayout;
        this.subtitle = subtitle;
        this.subtitleBanner = subtitleBanner;
        this.title = title;
        this.titleBanner = titleBanner;
    }

    @NonNull
    public static FragmentActivationFinalScreenBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it names the failing view. For example, if image is
        // absent, the three earlier lookups succeed and the message names image.
        int id;
        missingId:
        {
            id = R.id.bannerLayout;
            // findChildViewById searches beneath rootView. A found view of the wrong type throws
            // ClassCastException here rather than the missing-view message.
            LinearLayout bannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout != null) {
                id = R.id.closeButton;
                SimpleButton closeButton = (SimpleButton) ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = R.id.connectButtonBanner;
                    BrandButton connectButtonBanner = (BrandButton) ViewBindings.findChildViewById(rootView, id);
                    if (connectButtonBanner != null) {
                        // Taken from the root, not searched for. It needs no id update and cannot
                        // fail the null checks, but it throws ClassCastException at this point if
                        // the root is not a RelativeLayout.
                        RelativeLayout container = (RelativeLayout) rootView;
                        id = R.id.image;
                        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            id = R.id.postpayLayout;
                            LinearLayout postpayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (postpayLayout != null) {
                                id = R.id.subtitle;
                                BodyText subtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = R.id.subtitleBanner;
                                    BodyText subtitleBanner = (BodyText) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleBanner != null) {
                                        id = R.id.title;
                                        HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            id = R.id.titleBanner;
                                            // Last of the nine lookups. The binding is built only
                                            // if this one also succeeds.
                                            HeaderText titleBanner = (HeaderText) ViewBindings.findChildViewById(rootView, id);
                                            if (titleBanner != null) {
                                                // The root is passed twice: once as rootView and
                                                // once as container.
                                                return new FragmentActivationFinalScreenBinding((RelativeLayout) rootView, bannerLayout, closeButton, connectButtonBanner, container, image, postpayLayout, subtitle, subtitleBanner, title, titleBanner);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup reaches here, with id left at the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentActivationFinalScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivationFinalScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_activation_final_screen, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
