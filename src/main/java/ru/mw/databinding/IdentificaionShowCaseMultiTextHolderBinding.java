/*
 * Wraps the row layout R.layout.identificaion_show_case_multi_text_holder, whose top view is a
 * LinearLayout exposed both as root and as content. Both inflate overloads route through bind, so
 * every instance passes its null check and cast.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class IdentificaionShowCaseMultiTextHolderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout content;

    private IdentificaionShowCaseMultiTextHolderBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IdentificaionShowCaseMultiTextHolderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // content is the root view itself, not a child of it. The cast throws ClassCastException
        // if the layout's top view is any other type.
        LinearLayout content = (LinearLayout) rootView;
        return new IdentificaionShowCaseMultiTextHolderBinding((LinearLayout) rootView, content);
    }

    @NonNull
    public static IdentificaionShowCaseMultiTextHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IdentificaionShowCaseMultiTextHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is done separately below.
        // When attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.identificaion_show_case_multi_text_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
