/*
 * Wraps one token settings row: a LinearLayout holding a current-token view, name and description
 * texts and a disable button. Both inflate overloads build the hierarchy and end in bind, which
 * can also wrap a root built elsewhere. bind looks up current_token, description_token,
 * disable_token_button and name_token in that order and throws for the first missing one, so
 * callers get either a binding with all four views or an exception.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.token_settings_item}.
 */
public final class TokenSettingsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as plain View, so bind does no cast and accepts a view of any type with
     * R.id.current_token.
     */
    @NonNull
    public final View currentToken;

    /**
     * Filled from R.id.description_token, not from an id matching the field name.
     */
    @NonNull
    public final BodyText description;

    @NonNull
    public final AppCompatImageButton disableTokenButton;

    /**
     * Filled from R.id.name_token.
     */
    @NonNull
    public final BodyText name;

    /**
     * Private; bind is the only caller, once every lookup has succeeded.
     */
    private TokenSettingsItemBinding(@NonNull LinearLayout root, @NonNull View currentToken,
            @NonNull BodyText description, @NonNull AppCompatImageButton disableTokenButton,
            @NonNull BodyText name) {
        this.root = root;
        this.currentToken = currentToken;
        this.description = description;
        this.disableTokenButton = disableTokenButton;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TokenSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TokenSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attachToParent is true; the addView below does the attaching
        // and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.token_settings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TokenSettingsItemBinding} instance.
     */
    @NonNull
    public static TokenSettingsItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.current_token;
            // Unlike the three lookups that follow, this one has no cast, so this step fails only
            // when the id is absent.
            View currentToken = ViewBindings.findChildViewById(rootView, id);
            if (currentToken == null) {
                break missingId;
            }

            id = R.id.description_token;
            BodyText description = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.disable_token_button;
            // A view with this id that is not an AppCompatImageButton makes the cast throw
            // ClassCastException instead of the missing-view error.
            AppCompatImageButton disableTokenButton =
                    (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (disableTokenButton == null) {
                break missingId;
            }

            id = R.id.name_token;
            BodyText name = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The LinearLayout cast of the root runs only here, after all four children were
            // found.
            return new TokenSettingsItemBinding((LinearLayout) rootView, currentToken, description,
                    disableTokenButton, name);
        }
        // Example: with current_token and description_token present but disable_token_button
        // absent, id equals R.id.disable_token_button here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
