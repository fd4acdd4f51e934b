/*
 * Binds the main_navigation_bar layout, whose root is itself the MainNavigationBar, so bind
 * performs no child lookup. inflate creates that view, and bind casts it and stores it in both
 * rootView and navigationBar, which therefore hold the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;
import ru.mw.navigation.main.MainNavigationBar;

public final class MainNavigationBarBinding implements ViewBinding {
    @NonNull
    private final MainNavigationBar rootView;

    @NonNull
    public final MainNavigationBar navigationBar;

    private MainNavigationBarBinding(@NonNull MainNavigationBar rootView,
            @NonNull MainNavigationBar navigationBar) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
    }

    @Override
    @NonNull
    public MainNavigationBar getRoot() {
        return rootView;
    }

    @NonNull
    public static MainNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes layout params here. Attaching is done by addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.main_navigation_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainNavigationBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException.
        MainNavigationBar navigationBar = (MainNavigationBar) rootView;
        return new MainNavigationBarBinding((MainNavigationBar) rootView, navigationBar);
    }
}
