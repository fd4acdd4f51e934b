/*
 * Abstract binding for the fingerprint_dialog_content layout, holding its RelativeLayout root, the
 * fingerprint icon and the status text. The static factories come in pairs. The overloads without
 * a component pass DataBindingUtil's default component. Every inflate ends in inflateInternal with
 * this layout id, and bind goes through bind8 to ViewDataBinding.bind, so the concrete subclass is
 * chosen from the layout rather than here.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FingerprintDialogContentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView fingerprintIcon;
    @NonNull
    public final TextView fingerprintStatus;
    @NonNull
    public final RelativeLayout mboundView0;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, which sizes its observed-field
     * tracking from it. The subclass passes 0.
     */
    protected FingerprintDialogContentBinding(Object _bindingComponent, View _root
            , int _localFieldCount, RelativeLayout root, ImageView fingerprintIcon, TextView
                                                      fingerprintStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        // The root view passed in as root is exposed under the field name mboundView0.
        this.mboundView0 = root;
        this.fingerprintIcon = fingerprintIcon;
        this.fingerprintStatus = fingerprintStatus;
    }

    @NonNull
    public static FingerprintDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the inflated tree is detached and gets no parent
        // layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FingerprintDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    Object component) {
        return ViewDataBinding.<FingerprintDialogContentBinding>inflateInternal(inflater, R.layout.fingerprint_dialog_content, null, false, component);
    }

    @NonNull
    public static FingerprintDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FingerprintDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated views are added to root during inflation.
        return ViewDataBinding.<FingerprintDialogContentBinding>inflateInternal(inflater, R.layout.fingerprint_dialog_content, root, attachToRoot, component);
    }

    public static FingerprintDialogContentBinding bind(@NonNull View view) {
        return bind8(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FingerprintDialogContentBinding bind8(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.fingerprint_dialog_content mapping to a
        // FingerprintDialogContentBinding subclass.
        return (FingerprintDialogContentBinding) bind(component, view, R.layout.fingerprint_dialog_content);
    }

}
