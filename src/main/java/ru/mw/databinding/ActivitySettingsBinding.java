/*
 * Wraps the root of R.layout.activity_settings with no child fields. inflate() inflates it,
 * optionally adds it to a parent, and passes the root to bind(), whose only check is a null test.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivitySettingsBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        if (view != null) {
            return new ActivitySettingsBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the layout's root gets no layout params from a parent and is
        // returned unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
        // Attaching happens only after inflation, so bind() still receives the layout root; z true
        // with a null viewGroup throws here.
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
