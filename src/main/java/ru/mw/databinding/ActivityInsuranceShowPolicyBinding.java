/*
 * Declares the data-binding type for the activity_insurance_show_policy layout, exposing a main
 * LinearLayout container and four text views, including policyNumber, policyPeriod and showPolicy.
 * Each static factory passes this layout id to ViewDataBinding and casts the binding it returns to
 * this type. The overloads without a component add DataBindingUtil.getDefaultComponent(), so each
 * ends in one of the three deprecated methods that take a component.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ActivityInsuranceShowPolicyBinding extends ViewDataBinding {
    @NonNull
    public final TextView alfabankNumber;
    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final TextView policyNumber;
    @NonNull
    public final TextView policyPeriod;
    @NonNull
    public final TextView showPolicy;

    /**
     * The subclass passes its bindings array slots in this parameter order, so reordering these
     * parameters requires changing that call as well.
     */
    protected ActivityInsuranceShowPolicyBinding(Object parent, View root, int localFieldCount,
            TextView alfabankNumber, LinearLayout mainContainer, TextView policyNumber,
            TextView policyPeriod, TextView showPolicy) {
        super(parent, root, localFieldCount);
        this.alfabankNumber = alfabankNumber;
        this.mainContainer = mainContainer;
        this.policyNumber = policyNumber;
        this.policyPeriod = policyPeriod;
        this.showPolicy = showPolicy;
    }

    /**
     * root must come from this layout for the cast of the returned binding to succeed.
     */
    public static ActivityInsuranceShowPolicyBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceShowPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceShowPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsuranceShowPolicyBinding bind(@NonNull View root, @Nullable Object component) {
        // Binds an existing view tree; nothing is inflated.
        return (ActivityInsuranceShowPolicyBinding) ViewDataBinding.bind(component, root, R.layout.activity_insurance_show_policy);
    }

    @Deprecated
    @NonNull
    public static ActivityInsuranceShowPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach, matching the one-argument inflate.
        return (ActivityInsuranceShowPolicyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_insurance_show_policy, (ViewGroup)null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityInsuranceShowPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Unlike the view-binding classes, attaching is left to inflateInternal, with the given
        // flag passed through unchanged.
        return (ActivityInsuranceShowPolicyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_insurance_show_policy, parent, attachToParent, component);
    }
}
