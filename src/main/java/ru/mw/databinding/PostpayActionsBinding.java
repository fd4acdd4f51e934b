/*
 * Exposes the six views of the postpay_actions layout as final fields, and offers static factories
 * that either inflate that layout or bind to a view already inflated from it. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the postpay_actions layout id,
 * and the overloads without a component pass DataBindingUtil.getDefaultComponent(). The object the
 * library returns is cast back to this type. The constructor only stores the view references it is
 * handed.
 */
package ru.mw.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PostpayActionsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView actionImage;
    @NonNull
    public final android.widget.FrameLayout actionImageContainer;
    @NonNull
    public final android.widget.ImageView actionStatus;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.LinearLayout contentContainer;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Receives views that the subclass has already looked up; localFieldCount goes to
     * ViewDataBinding unchanged, and the six fields are set once here and never reassigned.
     */
    protected PostpayActionsBinding(Object bindingComponent, android.view.View root_, int localFieldCount, android.widget.ImageView actionImage, android.widget.FrameLayout actionImageContainer, android.widget.ImageView actionStatus, android.widget.TextView actionText, android.widget.LinearLayout contentContainer, android.widget.ProgressBar progressBar) {
        super(bindingComponent, root_, localFieldCount);
        this.actionImage = actionImage;
        this.actionImageContainer = actionImageContainer;
        this.actionStatus = actionStatus;
        this.actionText = actionText;
        this.contentContainer = contentContainer;
        this.progressBar = progressBar;
    }

    @NonNull
    public static ru.mw.databinding.PostpayActionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument overload, so both paths
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ru.mw.databinding.PostpayActionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library inflates postpay_actions and builds its binding; the cast to this type holds
        // only because that layout id maps to this class.
        return (ru.mw.databinding.PostpayActionsBinding) ViewDataBinding.inflateInternal(inflater, ru.mw.R.layout.postpay_actions, root, attachToRoot, component);
    }

    @NonNull
    public static ru.mw.databinding.PostpayActionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ru.mw.databinding.PostpayActionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to
        // a view hierarchy itself.
        return (ru.mw.databinding.PostpayActionsBinding) ViewDataBinding.inflateInternal(inflater, ru.mw.R.layout.postpay_actions, null, false, component);
    }

    @Deprecated
    public static ru.mw.databinding.PostpayActionsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Expects a view inflated from postpay_actions elsewhere; the layout id tells the library
        // which binding to build for it.
        return (ru.mw.databinding.PostpayActionsBinding) ViewDataBinding.bind(component, view, ru.mw.R.layout.postpay_actions);
    }

    public static ru.mw.databinding.PostpayActionsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
