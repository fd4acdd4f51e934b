/*
 * Binds history_item_details_fragment to its single RecyclerView, detailsList. inflate creates the
 * tree, and bind finds the list or fails at once if it is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Binding of history_item_details_fragment: the list of a history item's details.
 */
public final class HistoryItemDetailsFragmentBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView detailsList;

    private HistoryItemDetailsFragmentBinding(@NonNull View root, @NonNull RecyclerView detailsList) {
        this.root = root;
        this.detailsList = detailsList;
    }

    @NonNull
    public static HistoryItemDetailsFragmentBinding bind(@NonNull View view) {
        // View.findViewById also checks the view itself, so a layout whose root is the
        // RecyclerView still binds.
        RecyclerView detailsList = view.findViewById(R.id.detailsList);
        if (detailsList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.detailsList));
        }
        // The root is kept as a plain View, so any root type is accepted without a cast.
        return new HistoryItemDetailsFragmentBinding(view, detailsList);
    }

    @NonNull
    public static HistoryItemDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryItemDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root instead of the parent. parent must be non-null
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.history_item_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
