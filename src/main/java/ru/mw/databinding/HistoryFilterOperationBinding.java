/*
 * Wraps the history_filter_operation layout, a RelativeLayout root with an ImageView
 * (filter_selected_icon) and a TextView (operation_type). bind looks up the two children in that
 * order and throws on the first one missing, so a layout lacking both reports only
 * filter_selected_icon. The root is exposed twice, through getRoot() and through the public layout
 * field, and both refer to the same RelativeLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class HistoryFilterOperationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView selectedIcon;

    @NonNull
    public final TextView operationType;

    /**
     * Same object as the root returned by getRoot, not a separate child view.
     */
    @NonNull
    public final RelativeLayout layout;

    private HistoryFilterOperationBinding(@NonNull RelativeLayout root, @NonNull ImageView selectedIcon,
            @NonNull TextView operationType, @NonNull RelativeLayout layout) {
        this.root = root;
        this.selectedIcon = selectedIcon;
        this.operationType = operationType;
        this.layout = layout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryFilterOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryFilterOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true; a null parent
        // together with true fails in addView.
        View root = inflater.inflate(R.layout.history_filter_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryFilterOperationBinding bind(@NonNull View rootView) {
        ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.filter_selected_icon);
        if (selectedIcon == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.filter_selected_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Reached only after the icon lookup succeeded; a missing view fails the same way, naming
        // operation_type.
        TextView operationType = (TextView) ViewBindings.findChildViewById(rootView, R.id.operation_type);
        if (operationType == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.operation_type);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Taken from the root itself rather than a child lookup, so the cast fails with
        // ClassCastException if the root is not a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) rootView;

        return new HistoryFilterOperationBinding((RelativeLayout) rootView, selectedIcon, operationType, layout);
    }

}
