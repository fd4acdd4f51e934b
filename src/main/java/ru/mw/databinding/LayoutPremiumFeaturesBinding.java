/*
 * Declares the data-binding type for layout_premium_features: a RelativeLayout container plus icon
 * and text views for main, card, support, SMS, FAQ and call content, all final and set once in the
 * constructor. The views are looked up in the concrete subclass. Here, bind and the inflate
 * overloads hand the layout id to ViewDataBinding, which returns the concrete binding cast to this
 * type. Each overload without a component fetches the default DataBindingComponent and forwards to
 * the deprecated overload that takes one, so every path ends in ViewDataBinding.bind or
 * inflateInternal.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class LayoutPremiumFeaturesBinding
extends ViewDataBinding {
    @NonNull
    public final TextView callText;
    @NonNull
    public final ImageView cardIcon;
    @NonNull
    public final TextView cardText;
    /**
     * The root of the layout; the concrete binding receives it at mapping slot 0.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView faqLink;
    @NonNull
    public final TextView faqText;
    @NonNull
    public final ImageView mainIcon;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final ImageView smsIcon;
    @NonNull
    public final TextView smsText;
    @NonNull
    public final ImageView supportIcon;
    @NonNull
    public final TextView supportText;

    /**
     * Views arrive in a fixed order that places container after mainTitle rather than where it is
     * declared. With seven TextViews among the arguments, a misordered argument still compiles and
     * wires the wrong text.
     */
    protected LayoutPremiumFeaturesBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView2, TextView textView5, RelativeLayout relativeLayout, ImageView imageView3, TextView textView6, ImageView imageView4, TextView textView7) {
        super(bindingComponent, view, localFieldCount);
        this.callText = textView;
        this.cardIcon = imageView;
        this.cardText = textView2;
        this.faqLink = textView3;
        this.faqText = textView4;
        this.mainIcon = imageView2;
        this.mainTitle = textView5;
        this.container = relativeLayout;
        this.smsIcon = imageView3;
        this.smsText = textView6;
        this.supportIcon = imageView4;
        this.supportText = textView7;
    }

    public static LayoutPremiumFeaturesBinding bind(@NonNull View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LayoutPremiumFeaturesBinding.bindWithComponent(view, bindingComponent);
    }

    @Deprecated
    public static LayoutPremiumFeaturesBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        int layoutId = R.layout.layout_premium_features;
        // The cast holds only for a view inflated from layout_premium_features, since the binding
        // is resolved by that layout id.
        return (LayoutPremiumFeaturesBinding)ViewDataBinding.bind(component, view, layoutId);
    }

    @NonNull
    public static LayoutPremiumFeaturesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LayoutPremiumFeaturesBinding.inflate(layoutInflater, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutPremiumFeaturesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        int layoutId = R.layout.layout_premium_features;
        // Inflates without a parent, so the root is not attached and gets no parent layout params.
        return (LayoutPremiumFeaturesBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, null, false, component);
    }

    @NonNull
    public static LayoutPremiumFeaturesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return LayoutPremiumFeaturesBinding.inflate(layoutInflater, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutPremiumFeaturesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        int layoutId = R.layout.layout_premium_features;
        // With attachToParent true, the inflater adds the root to viewGroup before the binding is
        // returned.
        return (LayoutPremiumFeaturesBinding)ViewDataBinding.inflateInternal(layoutInflater, layoutId, viewGroup, attachToParent, component);
    }
}
