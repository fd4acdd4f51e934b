/*
 * Typed holder for the online catalog fragment's views: a FrameLayout root and the RecyclerView
 * categoryList. inflate builds the fragment_online_catalog layout and passes it to bind, which can
 * also be called on an already inflated view. bind throws NullPointerException naming the id when
 * the list is absent.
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

public final class FragmentOnlineCatalogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView categoryList;

    private FragmentOnlineCatalogBinding(@NonNull FrameLayout rootView,
                                         @NonNull RecyclerView categoryList) {
        this.rootView = rootView;
        this.categoryList = categoryList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnlineCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnlineCatalogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // A given parent supplies layout params for the root, while adding it stays under
        // attachToParent.
        View root = inflater.inflate(R.layout.fragment_online_catalog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnlineCatalogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // findChildViewById returns null when no descendant of rootView has this id, which
            // leads to the throw below.
            id = R.id.categoryList;
            RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
            if (categoryList == null) {
                break missingId;
            }

            // The root must be a FrameLayout; another root type throws ClassCastException.
            return new FragmentOnlineCatalogBinding((FrameLayout) rootView, categoryList);
        }
        // getResourceName gives the id in readable package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
