/*
 * Binds the fragment_add_close_user layout: a LinearLayout root with one required descendant,
 * fieldsContainer. bind finds it beneath the root and builds the binding, or throws a
 * NullPointerException naming the id if it is absent. inflate inflates without attaching, adds the
 * view to the parent when asked, then binds.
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

import ru.mw.R;

public final class FragmentAddCloseUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A second LinearLayout, separate from the root and looked up by id.
     */
    @NonNull
    public final LinearLayout fieldsContainer;

    private FragmentAddCloseUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fieldsContainer) {
        this.rootView = rootView;
        this.fieldsContainer = fieldsContainer;
    }

    @NonNull
    public static FragmentAddCloseUserBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Set before the lookup so the failure message can name fieldsContainer.
            id = R.id.fieldsContainer;
            // The search covers views beneath rootView only. A view with this id but another type
            // throws ClassCastException instead of the missing-view error.
            LinearLayout fieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fieldsContainer != null) {
                return new FragmentAddCloseUserBinding((LinearLayout) rootView, fieldsContainer);
            }
        }
        // Reached only when fieldsContainer is not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentAddCloseUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddCloseUserBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_close_user, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
