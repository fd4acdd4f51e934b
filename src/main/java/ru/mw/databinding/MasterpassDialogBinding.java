/*
 * Binds the masterpass_dialog layout, a CoordinatorLayout holding one RecyclerView. inflate builds
 * the view tree, and bind looks up that single child. If it is absent, bind throws a
 * NullPointerException naming its resource id; otherwise it returns a new instance holding both
 * views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MasterpassDialogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView info;

    private MasterpassDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView info) {
        this.rootView = rootView;
        this.info = info;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MasterpassDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MasterpassDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if passed, only supplies layout params. attachToParent true needs it to be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.masterpass_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MasterpassDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is assigned inside the argument list, before the lookup runs, so the failure
            // path below still sees R.id.masterpass_info.
            RecyclerView info = ViewBindings.findChildViewById(rootView, id = R.id.masterpass_info);
            if (info == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new MasterpassDialogBinding((CoordinatorLayout) rootView, info);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
