/*
 * Binds the switch_placeholder_holder layout, whose root is a ReflectionPlaceholderFrameLayout
 * holding a LinearLayout of subtitles and two plain views. bind looks up subtitles, switcher and
 * tvTitle in that order and stops at the first missing one. The inflate overloads feed the new
 * root into bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class SwitchPlaceholderHolderBinding implements ViewBinding {
    @NonNull
    private final ReflectionPlaceholderFrameLayout rootView;
    @NonNull

    public final LinearLayout subtitles;
    @NonNull

    public final View switcher;
    @NonNull

    public final View title;

    private SwitchPlaceholderHolderBinding(@NonNull ReflectionPlaceholderFrameLayout reflectionPlaceholderFrameLayout, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull View view2) {
        this.rootView = reflectionPlaceholderFrameLayout;
        this.subtitles = linearLayout;
        this.switcher = view;
        this.title = view2;
    }

    @NonNull
    public static SwitchPlaceholderHolderBinding bind(@NonNull View view) {
        // i holds the latest id, so a failure names subtitles, switcher or tvTitle, whichever
        // lookup first returned null.
        int i = R.id.subtitles;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.switcher;
            View switcherView = ViewBindings.findChildViewById(view, i);
            if (switcherView != null) {
                i = R.id.tvTitle;
                View titleView = ViewBindings.findChildViewById(view, i);
                if (titleView != null) {
                    // The root is cast to ReflectionPlaceholderFrameLayout; any other root type
                    // throws ClassCastException.
                    return new SwitchPlaceholderHolderBinding((ReflectionPlaceholderFrameLayout) view, linearLayout, switcherView, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SwitchPlaceholderHolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SwitchPlaceholderHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is never attached during inflation; when z is true it is added to viewGroup,
        // which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.switch_placeholder_holder, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ReflectionPlaceholderFrameLayout getRoot() {
        return this.rootView;
    }
}
