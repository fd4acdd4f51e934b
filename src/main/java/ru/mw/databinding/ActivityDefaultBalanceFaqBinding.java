/*
 * Binds the activity_default_balance_faq layout. Its FrameLayout root doubles as the faqContainer
 * field. Both inflate overloads inflate without attaching, optionally add the result to parent,
 * and then delegate to bind, which casts the root and constructs the holder.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityDefaultBalanceFaqBinding implements ViewBinding {
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    public final FrameLayout faqContainer;

    private ActivityDefaultBalanceFaqBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout faqContainer) {
        this.mRootLayout = rootLayout;
        this.faqContainer = faqContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return mRootLayout;
    }

    @NonNull
    public static ActivityDefaultBalanceFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDefaultBalanceFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false yields layout params without attaching. A true attachToParent
        // with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_default_balance_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDefaultBalanceFaqBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // faqContainer and the root are the same view. Any root that is not a FrameLayout throws a
        // ClassCastException on this cast.
        FrameLayout faqContainer = (FrameLayout) rootView;

        return new ActivityDefaultBalanceFaqBinding((FrameLayout) rootView, faqContainer);
    }
}
