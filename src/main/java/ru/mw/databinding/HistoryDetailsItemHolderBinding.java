/*
 * Declares the data binding type for history_details_item_holder, holding its container and its
 * title and value text views in final public fields set by the constructor. The static inflate and
 * bind helpers pass the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * which produce the concrete subclass for that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class HistoryDetailsItemHolderBinding extends ViewDataBinding {
// fields
    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView value;

    protected HistoryDetailsItemHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.TextView title
        , android.widget.TextView value
        ) {
        // _localFieldCount is how many observable fields the subclass tracks; the implementation
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
        this.value = value;
    }
    @NonNull
    public static HistoryDetailsItemHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload, which does the actual inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HistoryDetailsItemHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Unlike the view binding classes, attachToRoot is forwarded to the inflater itself.
        return androidx.databinding.ViewDataBinding.<HistoryDetailsItemHolderBinding>inflateInternal(inflater, R.layout.history_details_item_holder, root, attachToRoot, component);
    }
    @NonNull
    public static HistoryDetailsItemHolderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HistoryDetailsItemHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is inflated detached.
        return androidx.databinding.ViewDataBinding.<HistoryDetailsItemHolderBinding>inflateInternal(inflater, R.layout.history_details_item_holder, null, false, component);
    }
    public static HistoryDetailsItemHolderBinding bind(@NonNull View view) {
        return bindWithOwner(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HistoryDetailsItemHolderBinding bindWithOwner(@NonNull View view, @Nullable Object component) {
        // The base bind picks the binding class from the layout id, and the result is cast to this
        // type.
        return (HistoryDetailsItemHolderBinding)bind(component, view, R.layout.history_details_item_holder);
    }
}
