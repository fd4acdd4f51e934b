/*
 * Abstract binding for the show_cvv_button_holder layout that exposes its one TextView,
 * btnShowCvv, and offers static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, using either the default component from
 * DataBindingUtil or a component the caller supplies. bind goes through bindWithComponent, which
 * casts what ViewDataBinding.bind returns for the same layout id. The concrete instance is chosen
 * by the data-binding runtime, not by these methods.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ShowCvvButtonHolderBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnShowCvv;

    /**
     * Subclasses pass in the button they have already located; _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected ShowCvvButtonHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnShowCvv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
this.btnShowCvv = btnShowCvv;
    }

    @NonNull
    public static ShowCvvButtonHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ShowCvvButtonHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ShowCvvButtonHolderBinding>inflateInternal(inflater, R.layout.show_cvv_button_holder, root, attachToRoot, component);
    }
    @NonNull
    public static ShowCvvButtonHolderBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ShowCvvButtonHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attach is false, so the inflated view has no parent and gets no
        // layout params from one.
        return ViewDataBinding.<ShowCvvButtonHolderBinding>inflateInternal(inflater, R.layout.show_cvv_button_holder, null, false, component);
    }
    @Deprecated
    public static ShowCvvButtonHolderBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from show_cvv_button_holder, because the
        // lookup is keyed by that layout id.
        return (ShowCvvButtonHolderBinding)bind(component, view, R.layout.show_cvv_button_holder);
    }
    public static ShowCvvButtonHolderBinding bind(@NonNull View view) {

        // Same as bindWithComponent but with the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

}
