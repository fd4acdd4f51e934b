/*
 * Exposes the goToMainScreen text and the postpayContentRecycler list of the postpay_fragment
 * layout, with static factories that inflate it or bind to a view already inflated from it. Each
 * overload reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * postpay_fragment layout id, substituting DataBindingUtil.getDefaultComponent() when no component
 * is given. The constructor only stores the two views.
 */
package ru.mw.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PostpayFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView goToMainScreen;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView postpayContentRecycler;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged; both view fields are final and set
     * only here.
     */
    protected PostpayFragmentBinding(Object bindingComponent, android.view.View root_, int localFieldCount, android.widget.TextView goToMainScreen, androidx.recyclerview.widget.RecyclerView postpayContentRecycler) {
        super(bindingComponent, root_, localFieldCount);
        this.goToMainScreen = goToMainScreen;
        this.postpayContentRecycler = postpayContentRecycler;
    }

    @NonNull
    public static ru.mw.databinding.PostpayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ru.mw.databinding.PostpayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library's result is cast to this type, which works because postpay_fragment maps to
        // this binding class.
        return (ru.mw.databinding.PostpayFragmentBinding) ViewDataBinding.inflateInternal(inflater, ru.mw.R.layout.postpay_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ru.mw.databinding.PostpayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ru.mw.databinding.PostpayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false, so attaching getRoot() is up to the caller.
        return (ru.mw.databinding.PostpayFragmentBinding) ViewDataBinding.inflateInternal(inflater, ru.mw.R.layout.postpay_fragment, null, false, component);
    }

    @Deprecated
    public static ru.mw.databinding.PostpayFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must have been inflated from postpay_fragment; the layout id tells the library
        // which binding to create.
        return (ru.mw.databinding.PostpayFragmentBinding) ViewDataBinding.bind(component, view, ru.mw.R.layout.postpay_fragment);
    }

    public static ru.mw.databinding.PostpayFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
