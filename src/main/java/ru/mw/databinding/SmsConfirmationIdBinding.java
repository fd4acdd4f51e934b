/*
 * Abstract binding for the sms_confirmation_id layout that exposes eight views: the next button,
 * the input layout and its ClearableEditTextLight, the root RelativeLayout, a ScrollView, two
 * LinkText views and a LinearLayout container. Subclasses fill the fields once through the
 * constructor. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * using either DataBindingUtil's default component or one the caller supplies. bind goes through
 * bindWithComponent, which casts what ViewDataBinding.bind returns for the same layout. Unlike the
 * view-binding classes, rootLayout is a public field here and is also the root of the layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.LinkText;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public abstract class SmsConfirmationIdBinding extends ViewDataBinding {
    @NonNull
    public final BrandButton bigOrangeNext;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinkText sendAgainCounter;
    @NonNull
    public final LinkText sendAgainLink;
    @NonNull
    public final LinearLayout smsContainerWhite;
    @NonNull
    public final ClearableEditTextLight uniques;

    /**
     * Subclasses locate the eight views and pass them in the order of these parameters; the order
     * must match the field assignments below.
     */
    protected SmsConfirmationIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BrandButton bigOrangeNext
        , TextInputLayout inputLayout
        , RelativeLayout rootLayout
        , ScrollView scrollView
        , LinkText sendAgainCounter
        , LinkText sendAgainLink
        , LinearLayout smsContainerWhite
        , ClearableEditTextLight uniques
    ) {
        // The superclass must be set up with the component and root before the view fields are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
this.bigOrangeNext = bigOrangeNext;
this.inputLayout = inputLayout;
this.rootLayout = rootLayout;
this.scrollView = scrollView;
this.sendAgainCounter = sendAgainCounter;
this.sendAgainLink = sendAgainLink;
this.smsContainerWhite = smsContainerWhite;
this.uniques = uniques;
    }

    @NonNull
    public static SmsConfirmationIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SmsConfirmationIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed straight to inflateInternal, which inflates
        // R.layout.sms_confirmation_id with them.
        return ViewDataBinding.<SmsConfirmationIdBinding>inflateInternal(inflater, R.layout.sms_confirmation_id, root, attachToRoot, component);
    }
    @NonNull
    public static SmsConfirmationIdBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SmsConfirmationIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false mean the view is returned unattached and without parent layout
        // params.
        return ViewDataBinding.<SmsConfirmationIdBinding>inflateInternal(inflater, R.layout.sms_confirmation_id, null, false, component);
    }
    @Deprecated
    public static SmsConfirmationIdBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for views inflated from sms_confirmation_id.
        return (SmsConfirmationIdBinding)bind(component, view, R.layout.sms_confirmation_id);
    }
    public static SmsConfirmationIdBinding bind(@NonNull View view) {

        // Uses the default component, the same one the inflate overloads use.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

}
