/*
 * Wraps the progress_only layout: inflate turns the resource into a view tree and hands it to
 * bind, which looks up the one required ProgressBar and stores it next to the RelativeLayout root.
 * Callers read progressBar and getRoot from the returned object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ProgressOnlyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ProgressBar progressBar;

    private ProgressOnlyBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressOnlyBinding bind(@NonNull View view) {
        // The id is held in a local so the error below can name the resource that was not found.
        int id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The root is cast only after the lookup succeeds. A tree with no progressBar
            // therefore reports a missing view even when its root is not a RelativeLayout.
            return new ProgressOnlyBinding((RelativeLayout)view, progressBar);
        }
    }

    @NonNull
    public static ProgressOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ProgressOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when a parent is given, so the
        // parent only supplies layout params. Attaching is done separately by addView, which
        // throws if attachToParent is true and parent is null.
        View view = inflater.inflate(R.layout.progress_only, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
