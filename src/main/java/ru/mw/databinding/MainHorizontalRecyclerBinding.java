/*
 * Binds the main_horizontal_recycler layout, whose root view is itself the RecyclerView, so no
 * child lookup takes place. inflate creates the view and passes it to bind, which casts it and
 * stores it twice: rootView and recyclerView point at the same object.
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

public final class MainHorizontalRecyclerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private MainHorizontalRecyclerBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHorizontalRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainHorizontalRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. The explicit addView below
        // does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.main_horizontal_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHorizontalRecyclerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView fails this cast with ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new MainHorizontalRecyclerBinding((RecyclerView) rootView, recyclerView);
    }
}
