/*
 * Defines the typed holder for the history_details_actions layout, with public final fields for
 * its six id-bearing views. The static factories inflate or attach it through
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind with that layout id. The runtime
 * supplies the concrete subclass, which fills the fields through the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class HistoryDetailsActionsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionImage;
    @NonNull
    public final FrameLayout actionImageContainer;
    @NonNull
    public final ProgressBar actionLoading;
    @NonNull
    public final ImageView actionStatus;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final LinearLayout contentContainer;

    /**
     * The two ImageView arguments come in the order action image, then status image; swapping them
     * would bind each field to the other view.
     */
    protected HistoryDetailsActionsBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, ProgressBar progressBar, ImageView imageView2, TextView textView, LinearLayout linearLayout) {
        // i is the locally observed field count, which the subclass passes as 0.
        super(obj, view, i);
        this.actionImage = imageView;
        this.actionImageContainer = frameLayout;
        this.actionLoading = progressBar;
        this.actionStatus = imageView2;
        this.actionText = textView;
        this.contentContainer = linearLayout;
    }

    @NonNull
    public static HistoryDetailsActionsBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        // The default component may be null when none was set through DataBindingUtil.
        return inflateViewWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryDetailsActionsBinding inflateViewWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return (HistoryDetailsActionsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.history_details_actions, null, false, obj);
    }

    @NonNull
    public static HistoryDetailsActionsBinding inflateViewInGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateViewInGroupWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryDetailsActionsBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is attachToRoot: when true, the inflated view is added to viewGroup.
        return (HistoryDetailsActionsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.history_details_actions, viewGroup, z, obj);
    }

    public static HistoryDetailsActionsBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryDetailsActionsBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        // Wraps a view already inflated from history_details_actions instead of inflating a new
        // one.
        return (HistoryDetailsActionsBinding) ViewDataBinding.bind(obj, view, R.layout.history_details_actions);
    }
}
