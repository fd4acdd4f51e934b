/*
 * Declares the typed fields and static factory methods for the history_filters_fragment
 * data-binding layout, which exposes an apply button TextView and a RecyclerView of cards. Every
 * inflate and bind overload goes through the ViewDataBinding helpers with the layout id. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(), and the
 * subclass supplies the two views through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public abstract class HistoryFiltersFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView applyButton;

    @NonNull
    public final RecyclerView cardRecycler;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, which sizes its array of field
     * observers with it; the subclass passes 0.
     */
    protected HistoryFiltersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView applyButton,
            RecyclerView cardRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.cardRecycler = cardRecycler;
    }

    @NonNull
    public static HistoryFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout parameters from the layout file are not applied by the
        // inflater.
        return ViewDataBinding.<HistoryFiltersFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.history_filters_fragment, null, false,
                component);
    }

    @NonNull
    public static HistoryFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Delegates with the caller's root and attach flag unchanged.
        return ViewDataBinding.<HistoryFiltersFragmentBinding>inflateInternal(inflater, ru.mw.R.layout.history_filters_fragment, root,
                attachToRoot, component);
    }

    public static HistoryFiltersFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryFiltersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the helper's general ViewDataBinding result to this layout's type.
        return (HistoryFiltersFragmentBinding) bind(component, view, ru.mw.R.layout.history_filters_fragment);
    }
}
