/*
 * Binds a layout whose root is itself a RecyclerView, so the binding holds one view under two
 * names: rootView for getRoot and recyclerView for callers. inflate creates the view and bind
 * wraps it without looking up any children.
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

public final class LayoutMyMegafonMainBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * When built by bind, both arguments are the same instance, so calls through recyclerView act
     * on the root.
     */
    private LayoutMyMegafonMainBinding(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static LayoutMyMegafonMainBinding bind(@NonNull View object) {
        if (object != null) {
            RecyclerView recyclerView = (RecyclerView) object;
            return new LayoutMyMegafonMainBinding(recyclerView, recyclerView);
        }
        NullPointerException nullPointerException = new NullPointerException("rootView");
        throw nullPointerException;
    }

    @NonNull
    public static LayoutMyMegafonMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return LayoutMyMegafonMainBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Adds the view to viewGroup only when attachToParent is true, which requires a non-null
     * viewGroup; otherwise the parent only supplies layout params.
     */
    @NonNull
    public static LayoutMyMegafonMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.layout_my_megafon_main;
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutMyMegafonMainBinding.bind(view);
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }
}
