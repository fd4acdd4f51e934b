/*
 * Wraps the history_filter_header layout, a FrameLayout root holding one TextView with the id
 * filter_header. Both inflate overloads route through bind, so its id check covers every path and
 * a binding is never built without the header view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class HistoryFilterHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView filterHeader;

    private HistoryFilterHeaderBinding(@NonNull FrameLayout root, @NonNull TextView filterHeader) {
        this.root = root;
        this.filterHeader = filterHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryFilterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the view is added afterwards,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.history_filter_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryFilterHeaderBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants; a null result means the layout lacks
        // the id, and the exception message ends in that id's full resource name.
        TextView filterHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.filter_header);
        if (filterHeader == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.filter_header);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new HistoryFilterHeaderBinding((FrameLayout) rootView, filterHeader);
    }

}
