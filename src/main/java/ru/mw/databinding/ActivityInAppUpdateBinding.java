/*
 * Wraps the activity_in_app_update layout, whose only view is a FragmentContainerView root. The
 * same object is stored as both root and fragmentContainer, so bind needs no child lookups.
 * inflate creates the view unattached, may add it to a parent, and then bind casts it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityInAppUpdateBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    private final FragmentContainerView root;

    private ActivityInAppUpdateBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView fragmentContainerView) {
        this.root = rootView;
        this.fragmentContainer = fragmentContainerView;
    }

    @NonNull
    public static ActivityInAppUpdateBinding bind(@NonNull View rootView) {
        // A null rootView is rejected with a NullPointerException naming the argument. A non-null
        // view of any other class fails the cast with ClassCastException.
        if (rootView != null) {
            FragmentContainerView fragmentContainerView = (FragmentContainerView)rootView;
            // The same instance is passed twice because the container is the root itself, so
            // fragmentContainer and getRoot() return one object.
            return new ActivityInAppUpdateBinding(fragmentContainerView, fragmentContainerView);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static ActivityInAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityInAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout parameters; attaching
        // happens below when requested.
        View inflate = inflater.inflate(R.layout.activity_in_app_update, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }

        return bind(inflate);
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return this.root;
    }
}
