/*
 * Holds only the RelativeLayout root of the fragment_mir_pay layout, with no child views. inflate
 * creates the view from the resource and hands it to bind, which rejects null and casts the root.
 */
package ru.mw.landaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import landaza.R;

/**
 * Binds accesses to views from layout fragment_mir_pay.xml.
 */
public final class FragmentLandaZaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    private FragmentLandaZaBinding(@NonNull final RelativeLayout _root) {
        root = _root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLandaZaBinding bind(@NonNull final View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookups happen here; a root of any other class fails this cast with
        // ClassCastException.
        return new FragmentLandaZaBinding((RelativeLayout) view);
    }

    @NonNull
    public static FragmentLandaZaBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandaZaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the optional addView below is the
        // only place the view joins parent.
        final View root = inflater.inflate(R.layout.fragment_mir_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
