/*
 * Binds the views of the fragment_token_settings layout: a FrameLayout root with a progress view,
 * a RecyclerView and a SwipeRefreshLayout. Both inflate methods end in bind, which looks up the
 * three children once and stores them in final fields. A missing child stops binding with an
 * exception that names its id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentTokenSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a plain View because bind does not cast it, so the layout may use any view type for
     * this id.
     */
    @NonNull
    public final View progressTokenSettings;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Only bind calls this, after all three lookups have returned non-null views.
     */
    private FragmentTokenSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull View progressTokenSettings, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.progressTokenSettings = progressTokenSettings;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTokenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTokenSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false so it never attaches. The parent only supplies layout
        // params, and attaching happens through addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_token_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTokenSettingsBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails, the break leaves the failing id in
        // place for the message.
        int id;
        missingId: {
            id = R.id.progress_token_settings;
            // Unlike the later lookups, this one has no cast, so only a missing view can fail it,
            // never a type mismatch.
            View progressTokenSettings = ViewBindings.findChildViewById(rootView, id);
            if (progressTokenSettings == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The order is progress view, recyclerView, swipeRefresh. If both the progress view
            // and swipeRefresh are missing, only the progress view's id is reported.
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new FragmentTokenSettingsBinding((FrameLayout) rootView, progressTokenSettings,
                    recyclerView, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
