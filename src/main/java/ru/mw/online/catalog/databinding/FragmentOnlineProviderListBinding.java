/*
 * Typed holder for the provider list fragment's views: a FrameLayout root and the RecyclerView
 * providerList. bind accepts a view inflated elsewhere or the one inflate creates from
 * fragment_online_provider_list. It returns a binding only when the list is found, and otherwise
 * throws NullPointerException with the list's resource name.
 */
package ru.mw.online.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnlineProviderListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView providerList;

    private FragmentOnlineProviderListBinding(@NonNull FrameLayout rootView,
                                              @NonNull RecyclerView providerList) {
        this.rootView = rootView;
        this.providerList = providerList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnlineProviderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnlineProviderListBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params here; the root is added to it
        // further down, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_online_provider_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnlineProviderListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.providerList;
            // A null result means rootView has no descendant with this id.
            RecyclerView providerList = ViewBindings.findChildViewById(rootView, id);
            if (providerList == null) {
                break missingId;
            }

            // Casting requires a FrameLayout root; a different root type throws
            // ClassCastException.
            return new FragmentOnlineProviderListBinding((FrameLayout) rootView, providerList);
        }
        // The numeric id is turned into its package:type/name resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
