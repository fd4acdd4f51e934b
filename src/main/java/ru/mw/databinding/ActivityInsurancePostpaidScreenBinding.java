/*
 * Declares the data-binding type for the activity_insurance_postpaid_screen layout, exposing its
 * close and text views, its image, its showPolicy button and its title. Each static factory passes
 * this layout id to ViewDataBinding and casts the binding it returns to this type. The overloads
 * without a component add DataBindingUtil.getDefaultComponent(), so each ends in one of the three
 * deprecated methods that take a component.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ActivityInsurancePostpaidScreenBinding extends ViewDataBinding {
    @NonNull
    public final TextView close;
    @NonNull
    public final ImageView image;
    @NonNull
    public final Button showPolicy;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    /**
     * The parameters run in alphabetical order (close, image, showPolicy, text, title), and the
     * subclass hands over the slots of its bindings array in that same order.
     */
    protected ActivityInsurancePostpaidScreenBinding(Object parent, View root,
            int localFieldCount, TextView close, ImageView image, Button showPolicy, TextView text,
            TextView title) {
        super(parent, root, localFieldCount);
        this.close = close;
        this.image = image;
        this.showPolicy = showPolicy;
        this.text = text;
        this.title = title;
    }

    /**
     * root should have been inflated from this layout, so that the binding returned can be cast to
     * this type.
     */
    public static ActivityInsurancePostpaidScreenBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsurancePostpaidScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsurancePostpaidScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsurancePostpaidScreenBinding bind(@NonNull View root, @Nullable Object component) {
        // Binds an existing view tree to this layout id; nothing is inflated here.
        return (ActivityInsurancePostpaidScreenBinding) ViewDataBinding.bind(component, root, R.layout.activity_insurance_postpaid_screen);
    }

    @Deprecated
    @NonNull
    public static ActivityInsurancePostpaidScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach, matching the one-argument inflate.
        return (ActivityInsurancePostpaidScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_insurance_postpaid_screen, (ViewGroup)null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityInsurancePostpaidScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Both parent and attachToParent are passed through, so any attaching happens inside
        // inflateInternal.
        return (ActivityInsurancePostpaidScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_insurance_postpaid_screen, parent, attachToParent, component);
    }
}
