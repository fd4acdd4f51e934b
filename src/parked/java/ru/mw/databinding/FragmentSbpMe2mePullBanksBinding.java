package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import d.o0_2;
import d.q0_2;

import h1.c_2;
import h1.d_2;

import ru.mw.R;

/**
 * Binds layout/fragment_sbp_me2me_pull_banks: a FrameLayout root with a RecyclerView, a shadow
 * view and a Toolbar, all required by bind.
 */
public final class FragmentSbpMe2mePullBanksBinding implements c_2 {

    @o0_2
    private final FrameLayout rootView;

    @o0_2
    public final RecyclerView recyclerView;

    @o0_2
    public final View shadow;

    @o0_2
    public final Toolbar toolbar;

    private FragmentSbpMe2mePullBanksBinding(@o0_2 FrameLayout rootView,
                                             @o0_2 RecyclerView recyclerView,
                                             @o0_2 View shadow,
                                             @o0_2 Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.shadow = shadow;
        this.toolbar = toolbar;
    }

    @Override
    @o0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static FragmentSbpMe2mePullBanksBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static FragmentSbpMe2mePullBanksBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, parent only supplies layout params. The root is added by hand
        // only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_sbp_me2me_pull_banks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static FragmentSbpMe2mePullBanksBinding bind(@o0_2 View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) d_2.a(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.shadow;
            // shadow is kept as a plain View with no cast, so a view of any type under R.id.shadow
            // is accepted.
            View shadow = d_2.a(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) d_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is changed to anything other than a
            // FrameLayout.
            return new FragmentSbpMe2mePullBanksBinding((FrameLayout) rootView, recyclerView, shadow, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
