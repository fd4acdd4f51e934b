package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import viewbinding.ViewBinding;

import resources.R;

public final class AlertDialogItemQiwiBinding implements ViewBinding {
    @NonNull
    public final TextView text;
    @NonNull
    private final TextView root;

    private AlertDialogItemQiwiBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static AlertDialogItemQiwiBinding bind(@NonNull View view) {
        // The root is itself the text view, so root and text are the same TextView; another view
        // type fails the cast.
        if (view != null) {
            TextView textView = (TextView) view;
            return new AlertDialogItemQiwiBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static AlertDialogItemQiwiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlertDialogItemQiwiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so layout params come from viewGroup; attachToParent true with a null
        // viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.alert_dialog_item_qiwi, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
