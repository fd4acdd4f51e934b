package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.text_transaction_chat}.
 */
public final class TextTransactionChatBinding implements ViewBinding {
    /**
     * The layout's root is its only view, so this binding has no child fields and bind does no
     * lookups.
     */
    @NonNull
    private final TextView root;

    private TextTransactionChatBinding(@NonNull TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TextTransactionChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TextTransactionChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, but the parent still supplies
        // layout params for the root.
        View root = inflater.inflate(R.layout.text_transaction_chat, parent, false);
        // A caller passing true must also pass a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TextTransactionChatBinding} instance.
     */
    @NonNull
    public static TextTransactionChatBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given root is not a TextView.
        return new TextTransactionChatBinding((TextView) rootView);
    }
}
