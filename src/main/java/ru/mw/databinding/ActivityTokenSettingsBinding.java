/*
 * Wraps the root of R.layout.activity_token_settings with no child fields. inflate() inflates it,
 * optionally adds it to a parent and passes the root to bind(), which only rejects a null view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityTokenSettingsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivityTokenSettingsBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static ActivityTokenSettingsBinding bind(@NonNull View view) {
        // No child IDs are required, so the root's null check is the only validation, and the root
        // may be any View type.
        if (view != null) {
            return new ActivityTokenSettingsBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivityTokenSettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTokenSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the value passed to bind() is the layout root, not the parent.
        View inflate = layoutInflater.inflate(R.layout.activity_token_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
