/*
 * Declares the data-binding type for the activity_info layout, exposing its content text view and
 * image view. The static factories do not build the object themselves. They pass the layout id to
 * ViewDataBinding and cast the binding it returns to this type. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent(), so each one leads to one of the three deprecated
 * methods that take a component.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ActivityInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView image;

    /**
     * localFieldCount is the number of observable fields the base class tracks; the subclass
     * passes 0.
     */
    protected ActivityInfoBinding(Object parent, View root, int localFieldCount, TextView content,
            ImageView image) {
        super(parent, root, localFieldCount);
        this.content = content;
        this.image = image;
    }

    /**
     * root should be a view inflated from activity_info, so that the binding the library returns
     * can be cast to this type.
     */
    public static ActivityInfoBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInfoBinding bind(@NonNull View root, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to create for root.
        return (ActivityInfoBinding) ViewDataBinding.bind(component, root, R.layout.activity_info);
    }

    @Deprecated
    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses no parent and no attaching, which matches the one-argument inflate.
        return (ActivityInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_info, (ViewGroup)null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Attaching is left to inflateInternal, with attachToParent passed through unchanged.
        return (ActivityInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_info, parent, attachToParent, component);
    }
}
