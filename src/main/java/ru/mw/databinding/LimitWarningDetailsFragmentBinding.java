/*
 * Declares the data-binding type for limit_warning_details_fragment, exposing a BrandButton and a
 * RecyclerView as final fields set once by the constructor. bind and the inflate overloads find no
 * views themselves; they pass the layout id to ViewDataBinding, which returns the concrete binding
 * for that layout cast to this type. Each overload without a component fetches the default
 * DataBindingComponent from DataBindingUtil and forwards to its deprecated counterpart, so every
 * path ends in ViewDataBinding.bind or inflateInternal.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;

public abstract class LimitWarningDetailsFragmentBinding
extends ViewDataBinding {
    @NonNull
    public final BrandButton actionButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Subclasses supply the button first and the RecyclerView second; localFieldCount is forwarded
     * to ViewDataBinding unchanged.
     */
    protected LimitWarningDetailsFragmentBinding(Object bindingComponent, View view, int localFieldCount, BrandButton brandButton, RecyclerView recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = brandButton;
        this.recyclerView = recyclerView;
    }

    public static LimitWarningDetailsFragmentBinding bind(@NonNull View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LimitWarningDetailsFragmentBinding.bindWithComponent(view, bindingComponent);
    }

    @Deprecated
    public static LimitWarningDetailsFragmentBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        int layoutId = R.layout.limit_warning_details_fragment;
        // The cast holds only for a view inflated from limit_warning_details_fragment.
        return (LimitWarningDetailsFragmentBinding)ViewDataBinding.bind(component, view, layoutId);
    }

    @NonNull
    public static LimitWarningDetailsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LimitWarningDetailsFragmentBinding.inflate(layoutInflater, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LimitWarningDetailsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        int layoutId = R.layout.limit_warning_details_fragment;
        // Inflates with no parent, so the root is detached and has no parent layout params.
        return (LimitWarningDetailsFragmentBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, null, false, component);
    }

    @NonNull
    public static LimitWarningDetailsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LimitWarningDetailsFragmentBinding.inflate(layoutInflater, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LimitWarningDetailsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        int layoutId = R.layout.limit_warning_details_fragment;
        // If attachToParent is true, the inflater adds the root to viewGroup.
        return (LimitWarningDetailsFragmentBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, viewGroup, attachToParent, component);
    }
}
