/*
 * Declares the data binding base type for a confirmation dialog with cancel, confirm and
 * show-more-info buttons. The subclass BottomConfirmDialogBindingImpl supplies the binding logic.
 * Every inflate and bind route goes through ViewDataBinding with this layout's ID, and the
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The object
 * returned by the library call is cast to this type.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class BottomConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button showMoreInfoButton;

    /**
     * _localFieldCount tells the base class how many observable fields this binding watches;
     * BottomConfirmDialogBindingImpl passes 0.
     */
    protected BottomConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button confirmButton, Button showMoreInfoButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.showMoreInfoButton = showMoreInfoButton;
    }

    @NonNull
    public static BottomConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding. attachToRoot is passed
        // straight through to it, unlike the view binding classes, which attach the root by hand.
        return (BottomConfirmDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_confirm_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static BottomConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return BottomConfirmDialogBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view is not attached and gets no layout parameters
        // from a parent.
        return (BottomConfirmDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_confirm_dialog, null, false, component);
    }

    @Deprecated
    public static BottomConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view, which is checked against this layout's ID; the result is
        // then cast to this type.
        return (BottomConfirmDialogBinding)ViewDataBinding.bind(component, view, R.layout.bottom_confirm_dialog);
    }

    public static BottomConfirmDialogBinding bind(@NonNull View view) {
        return BottomConfirmDialogBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
