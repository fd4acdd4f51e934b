/*
 * Declares the typed fields and static factory methods for the history_filtered_total data-binding
 * layout: a title TextView and two FlowLayout containers for incoming and outgoing totals. The
 * data binding library builds the concrete object from the layout id passed to inflateInternal and
 * bind, and the subclass fills these fields through the protected constructor. The non-deprecated
 * overloads just pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which take the
 * component explicitly.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import ru.mw.R;

public abstract class HistoryFilteredTotalBinding extends ViewDataBinding {
    @NonNull
    public final FlowLayout incomingTotals;

    @NonNull
    public final FlowLayout outgoingTotals;

    @NonNull
    public final TextView title;

    /**
     * Argument order is title, incoming, outgoing; both FlowLayouts share a type, so passing them
     * swapped would compile and silently exchange the two containers.
     */
    protected HistoryFilteredTotalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, FlowLayout incomingTotals,
            FlowLayout outgoingTotals) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.incomingTotals = incomingTotals;
        this.outgoingTotals = outgoingTotals;
    }

    @NonNull
    public static HistoryFilteredTotalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryFilteredTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<HistoryFilteredTotalBinding>inflateInternal(inflater, ru.mw.R.layout.history_filtered_total, null, false,
                component);
    }

    @NonNull
    public static HistoryFilteredTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryFilteredTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<HistoryFilteredTotalBinding>inflateInternal(inflater, ru.mw.R.layout.history_filtered_total, root,
                attachToRoot, component);
    }

    public static HistoryFilteredTotalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryFilteredTotalBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited ViewDataBinding helper returns the general binding type, which is narrowed
        // here.
        return (HistoryFilteredTotalBinding) bind(component, view, ru.mw.R.layout.history_filtered_total);
    }
}
