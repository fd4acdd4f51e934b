/*
 * Declares the typed fields and static factories for the history_fragment data-binding layout: a
 * FrameLayout container, a SwipeRefreshLayout with the history RecyclerView, and three included
 * layouts exposed as their own bindings (empty reports, empty with no history, error). Callers
 * reach the included views through those nested bindings. Factory calls go through the
 * ViewDataBinding helpers with the layout id, and the component defaults to
 * DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.mw.R;

public abstract class HistoryFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    /**
     * Nested binding objects with their own dirty state; the subclass registers them as contained
     * bindings and forwards invalidation, lifecycle owner and execution to them.
     */
    @NonNull
    public final EmptyNoHistoryReportsBinding emptyNoHistoryReports;

    @NonNull
    public final EmptyReportsBinding emptyReports;

    @NonNull
    public final ErrorBinding error;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parameter order differs from field order (included bindings first, then list, container and
     * swipe layout), and the subclass relies on this order when casting its bindings array.
     */
    protected HistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyReportsBinding emptyReports,
            EmptyNoHistoryReportsBinding emptyNoHistoryReports, ErrorBinding error, RecyclerView historyList, FrameLayout container,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyReports = emptyReports;
        this.emptyNoHistoryReports = emptyNoHistoryReports;
        this.error = error;
        this.historyList = historyList;
        this.container = container;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<HistoryFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.history_fragment, null, false, component);
    }

    @NonNull
    public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Passes the caller's root and attach flag through unchanged.
        return ViewDataBinding.<HistoryFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.history_fragment, root, attachToRoot,
                component);
    }

    public static HistoryFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (HistoryFragmentBinding) bind(component, view, ru.mw.R.layout.history_fragment);
    }
}
