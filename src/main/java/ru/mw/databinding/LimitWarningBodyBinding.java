/*
 * Declares the data-binding type for limit_warning_body, exposing a LinearLayout root and a
 * BodyText child as final fields. bind and the inflate overloads do no lookup here. They pass the
 * layout id to ViewDataBinding, which returns the concrete binding for that layout cast to this
 * type. Overloads without a component use the default DataBindingComponent and forward to the
 * deprecated ones that take it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public abstract class LimitWarningBodyBinding
extends ViewDataBinding {
    @NonNull
    public final BodyText bodyText;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The BodyText comes before the LinearLayout; the concrete binding passes slot 1 and then slot
     * 0 in that order.
     */
    protected LimitWarningBodyBinding(Object bindingComponent, View view, int localFieldCount, BodyText bodyText, LinearLayout linearLayout) {
        super(bindingComponent, view, localFieldCount);
        this.bodyText = bodyText;
        this.rootLayout = linearLayout;
    }

    public static LimitWarningBodyBinding bind(@NonNull View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LimitWarningBodyBinding.bindWithComponent(view, bindingComponent);
    }

    @Deprecated
    public static LimitWarningBodyBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        int layoutId = R.layout.limit_warning_body;
        // Succeeds only for a view inflated from limit_warning_body, since the binding is found by
        // that layout id.
        return (LimitWarningBodyBinding)ViewDataBinding.bind(component, view, layoutId);
    }

    @NonNull
    public static LimitWarningBodyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LimitWarningBodyBinding.inflate(layoutInflater, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LimitWarningBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        int layoutId = R.layout.limit_warning_body;
        // No parent is given, so the root is neither attached nor given parent layout params.
        return (LimitWarningBodyBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, null, false, component);
    }

    @NonNull
    public static LimitWarningBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LimitWarningBodyBinding.inflate(layoutInflater, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LimitWarningBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        int layoutId = R.layout.limit_warning_body;
        // When attachToParent is true, the inflater adds the root to viewGroup.
        return (LimitWarningBodyBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, viewGroup, attachToParent, component);
    }
}
