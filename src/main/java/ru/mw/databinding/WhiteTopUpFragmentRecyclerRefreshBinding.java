/*
 * Wraps the white_top_up_fragment_recycler_refresh layout and exposes its FrameLayout root, a
 * RecyclerView and two SwipeRefreshLayout views as final fields. Both inflate overloads end in
 * bind, and callers that already hold an inflated root can call bind directly. bind looks up each
 * required child by id and constructs the object only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first missing id. The references are set once in the
 * constructor, so an instance stays tied to the view tree it was built from.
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

public final class WhiteTopUpFragmentRecyclerRefreshBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not a separate child: bind casts rootView itself to FrameLayout and passes that object both
     * here and as the private root, so container and getRoot() return the same view.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

    /**
     * Parameter order differs from field order (list comes before container), so callers must
     * match arguments by position; bind passes the root view in both the first and third slots.
     */
    private WhiteTopUpFragmentRecyclerRefreshBinding(@NonNull FrameLayout rootView,
                                                     @NonNull RecyclerView list,
                                                     @NonNull FrameLayout container,
                                                     @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                                     @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhiteTopUpFragmentRecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and attachToParent false means the root gets no layout params
        // from a parent; the caller attaches it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhiteTopUpFragmentRecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, because inflating with
        // attach true would return the parent rather than the layout's own top view, and bind
        // needs that top view. Passing parent still lets its layout params apply.
        View root = inflater.inflate(R.layout.white_top_up_fragment_recycler_refresh, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhiteTopUpFragmentRecyclerRefreshBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error can name the missing one
        int id;
        missingId: {
            // This lookup uses the platform id android.R.id.list rather than an app id. The checks
            // run in this order, so if the list is missing the error names it even when the other
            // views are also absent.
            id = android.R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast runs only after the list is found, so a missing list is reported first; a
            // root that is not a FrameLayout fails here with a ClassCastException instead.
            FrameLayout container = (FrameLayout) rootView;
            id = ru.mw.R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = ru.mw.R.id.swipe_refresh_layout_empty;
            SwipeRefreshLayout swipeRefreshLayoutEmpty = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayoutEmpty == null) {
                break missingId;
            }

            return new WhiteTopUpFragmentRecyclerRefreshBinding(container, list, container,
                    swipeRefreshLayout, swipeRefreshLayoutEmpty);
        }
        // Reached only through a break, with id holding the first lookup that returned null.
        // Example: the list is found but swipe_refresh_layout is absent, so the message names
        // swipe_refresh_layout and swipe_refresh_layout_empty is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
