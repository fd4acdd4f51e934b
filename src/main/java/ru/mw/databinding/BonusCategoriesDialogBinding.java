/*
 * Binds a dialog layout that has a FrameLayout root holding one RecyclerView. inflate creates the
 * view hierarchy and hands the root to bind. bind looks the list up by ID and throws if it is
 * absent, so a returned binding always has a non-null recyclerView.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class BonusCategoriesDialogBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final FrameLayout rootLayout;

    private BonusCategoriesDialogBinding(@NonNull FrameLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static BonusCategoriesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BonusCategoriesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation rather than by the inflater, so bind receives the
        // FrameLayout root and not the parent. With attachToParent true, the parent must not be
        // null.
        View root = inflater.inflate(R.layout.bonus_categories_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BonusCategoriesDialogBinding bind(@NonNull View rootView) {
        // Set before the lookup so that the error path below can name the ID that was not found.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another type throws ClassCastException
            // here.
            return new BonusCategoriesDialogBinding((FrameLayout) rootView, recyclerView);
        }
        // Resolves the numeric ID to its resource name so that the exception message names the
        // missing view.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
