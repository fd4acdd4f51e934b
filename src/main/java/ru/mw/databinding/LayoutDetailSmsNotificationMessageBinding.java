/*
 * Declares the data-binding type for layout_detail_sms_notification_message, exposing three
 * buttons, the top image and the description text as final fields set once by the constructor. The
 * static bind and inflate methods do no view lookup themselves. They pass the layout id to
 * ViewDataBinding, which builds the concrete binding for that layout and returns it cast to this
 * type. Each overload without a component argument fetches the default DataBindingComponent from
 * DataBindingUtil and forwards to the deprecated overload that takes one.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class LayoutDetailSmsNotificationMessageBinding
extends ViewDataBinding {
    @NonNull
    public final Button closeButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView imageTop;
    @NonNull
    public final Button notNowButton;
    @NonNull
    public final Button settingsButton;

    /**
     * Subclasses pass the views in the order settings, close, top image, not-now, description,
     * which differs from the field declaration order. Swapping two Button arguments still compiles
     * but wires the wrong button.
     */
    protected LayoutDetailSmsNotificationMessageBinding(Object bindingComponent, View view, int localFieldCount, Button button, Button button2, ImageView imageView, Button button3, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.settingsButton = button;
        this.closeButton = button2;
        this.imageTop = imageView;
        this.notNowButton = button3;
        this.descriptionText = textView;
    }

    public static LayoutDetailSmsNotificationMessageBinding bind(@NonNull View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LayoutDetailSmsNotificationMessageBinding.bindWithComponent(view, bindingComponent);
    }

    @Deprecated
    public static LayoutDetailSmsNotificationMessageBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        int layoutId = R.layout.layout_detail_sms_notification_message;
        return (LayoutDetailSmsNotificationMessageBinding)ViewDataBinding.bind(component, view, layoutId);
    }

    @NonNull
    public static LayoutDetailSmsNotificationMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LayoutDetailSmsNotificationMessageBinding.inflate(layoutInflater, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutDetailSmsNotificationMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        int layoutId = R.layout.layout_detail_sms_notification_message;
        // Passes a null parent and false, so the view is inflated unattached and without parent
        // layout params.
        return (LayoutDetailSmsNotificationMessageBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, null, false, component);
    }

    @NonNull
    public static LayoutDetailSmsNotificationMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LayoutDetailSmsNotificationMessageBinding.inflate(layoutInflater, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutDetailSmsNotificationMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        int layoutId = R.layout.layout_detail_sms_notification_message;
        // When attachToParent is true, the inflater itself adds the view to viewGroup.
        return (LayoutDetailSmsNotificationMessageBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, viewGroup, attachToParent, component);
    }
}
