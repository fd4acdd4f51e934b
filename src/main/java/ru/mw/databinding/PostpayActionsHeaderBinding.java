/*
 * Exposes the headerContainer frame of the postpay_actions_header layout and provides static
 * factories that inflate that layout or bind to an existing view of it. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the postpay_actions_header layout
 * id, and those without a component pass DataBindingUtil.getDefaultComponent(). The constructor
 * only records the frame it receives.
 */
package ru.mw.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PostpayActionsHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout headerContainer;

    /**
     * localFieldCount passes to ViewDataBinding unchanged; headerContainer is assigned once and is
     * final.
     */
    protected PostpayActionsHeaderBinding(Object bindingComponent, android.view.View root_, int localFieldCount, android.widget.FrameLayout headerContainer) {
        super(bindingComponent, root_, localFieldCount);
        this.headerContainer = headerContainer;
    }

    @NonNull
    public static ru.mw.databinding.PostpayActionsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ru.mw.databinding.PostpayActionsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding is cast to this type, which holds because postpay_actions_header
        // maps to this class.
        return (ru.mw.databinding.PostpayActionsHeaderBinding) ViewDataBinding.inflateInternal(inflater, ru.mw.R.layout.postpay_actions_header, root, attachToRoot, component);
    }

    @NonNull
    public static ru.mw.databinding.PostpayActionsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ru.mw.databinding.PostpayActionsHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment: the caller must place getRoot() in a hierarchy.
        return (ru.mw.databinding.PostpayActionsHeaderBinding) ViewDataBinding.inflateInternal(inflater, ru.mw.R.layout.postpay_actions_header, null, false, component);
    }

    @Deprecated
    public static ru.mw.databinding.PostpayActionsHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must come from postpay_actions_header; the layout id selects which binding the
        // library builds.
        return (ru.mw.databinding.PostpayActionsHeaderBinding) ViewDataBinding.bind(component, view, ru.mw.R.layout.postpay_actions_header);
    }

    public static ru.mw.databinding.PostpayActionsHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
