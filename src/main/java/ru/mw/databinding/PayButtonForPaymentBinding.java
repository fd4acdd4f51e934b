/*
 * Declares the data-binding holder for the pay_button_for_payment layout: three view fields plus
 * static factories, with PayButtonForPaymentBindingImpl filling the fields. Every inflate and bind
 * overload passes the layout id to a ViewDataBinding helper. It also passes either a caller-given
 * binding component or the one from DataBindingUtil.getDefaultComponent(). Unlike the view-binding
 * holders, these factories return whatever object the data binding library creates for the layout,
 * cast to this type.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class PayButtonForPaymentBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonPay;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView paymentOfferText;

    /**
     * Only subclasses call this constructor. The subclass takes the three views from the array
     * that mapBindings builds and passes them through, while the first three arguments go
     * unchanged to ViewDataBinding.
     */
    protected PayButtonForPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonPay,
            LinearLayout container, AppCompatTextView paymentOfferText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPay = buttonPay;
        this.container = container;
        this.paymentOfferText = paymentOfferText;
    }

    @NonNull
    public static PayButtonForPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload and the no-component bind() use the default component. The overloads
        // marked @Deprecated take one explicitly.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayButtonForPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Passes no parent and attachToRoot false, so the returned binding's root is detached.
        return (PayButtonForPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_button_for_payment, null, false, _bindingComponent);
    }

    @NonNull
    public static PayButtonForPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayButtonForPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Whether the root is added to root is decided by attachToRoot inside inflateInternal.
        return (PayButtonForPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_button_for_payment, root, attachToRoot, _bindingComponent);
    }

    public static PayButtonForPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayButtonForPaymentBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // The cast assumes that the binding found for this view and layout id is of this type.
        return (PayButtonForPaymentBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.pay_button_for_payment);
    }
}
