/*
 * Binds the `fragment_sbp_me2me_pull_banks` layout, a `FrameLayout` root holding a `RecyclerView`,
 * a plain `View` and a `Toolbar`, through the same flow. `inflate` produces the layout root, and
 * `bind` looks up each required child and throws with the first missing ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentSbpMe2mePullBanksBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View shadow;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSbpMe2mePullBanksBinding(@NonNull FrameLayout rootView,
                                             @NonNull RecyclerView recyclerView,
                                             @NonNull View shadow,
                                             @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.shadow = shadow;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSbpMe2mePullBanksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSbpMe2mePullBanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // `parent` only supplies layout params here. When `attachToParent` is true, `parent` must
        // be non-null, and `bind` still receives the layout root.
        View root = inflater.inflate(R.layout.fragment_sbp_me2me_pull_banks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSbpMe2mePullBanksBinding bind(@NonNull View rootView) {
        int id;
        // The lookups go `recyclerView`, then `shadow`, then `toolbar`, and the first one that is
        // missing is the one named in the exception.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.shadow;
            // No cast is applied here, so a view of any type under `R.id.shadow` is accepted.
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a `FrameLayout`, or this cast throws a `ClassCastException`.
            return new FragmentSbpMe2mePullBanksBinding((FrameLayout) rootView, recyclerView, shadow, toolbar);
        }
        // For example, if only the toolbar is absent, `id` is `R.id.toolbar` and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
