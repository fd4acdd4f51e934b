/*
 * Typed holder for a provider row's views: a FrameLayout root with title and subtitle BodyText
 * views. inflate creates provider_item_catalog_online and hands it to bind, which can also take an
 * already inflated row. bind returns only when both text views are found; otherwise it throws with
 * the absent id's resource name.
 */
package ru.mw.online.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProviderItemCatalogOnlineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both text fields are final and are set only through the private constructor that bind calls.
     */
    @NonNull
    public final BodyText providerSubtitle;

    @NonNull
    public final BodyText providerTitle;

    private ProviderItemCatalogOnlineBinding(@NonNull FrameLayout rootView,
                                             @NonNull BodyText providerSubtitle,
                                             @NonNull BodyText providerTitle) {
        this.rootView = rootView;
        this.providerSubtitle = providerSubtitle;
        this.providerTitle = providerTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProviderItemCatalogOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProviderItemCatalogOnlineBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The parent, when given, supplies layout params for the root, and attachToParent alone
        // decides whether it is added.
        View root = inflater.inflate(R.layout.provider_item_catalog_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProviderItemCatalogOnlineBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The subtitle is looked up first, so a row with neither view reports
        // provider_online_subtitle.
        missingId: {
            id = R.id.provider_online_subtitle;
            BodyText providerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (providerSubtitle == null) {
                break missingId;
            }

            id = R.id.provider_online_title;
            BodyText providerTitle = ViewBindings.findChildViewById(rootView, id);
            if (providerTitle == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other root type throws ClassCastException.
            return new ProviderItemCatalogOnlineBinding((FrameLayout) rootView, providerSubtitle,
                    providerTitle);
        }
        // getResourceName gives the readable package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
