/*
 * Binds the views of R.layout.activity_soft_pos to typed, final fields. Both inflate() overloads
 * inflate that layout, optionally add it to a parent, and hand the root to bind(). bind() looks up
 * six required children by ID in a fixed order and builds the holder only if every lookup
 * succeeds. The first absent child stops the lookup and raises a NullPointerException naming its
 * resource ID, so removing or renaming one of these IDs in the layout fails at bind time. The root
 * FrameLayout is exposed twice, through getRoot() and through contentLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityPelneLinBinding implements ViewBinding {
    /**
     * Holds the same FrameLayout as rootView, because bind() passes the inflated root for both, so
     * this is not a separate child container.
     */
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final RelativeLayout errorLoadingContainer;
    @NonNull
    public final BodyText errorText;
    @NonNull
    public final HeaderText errorTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SimpleButton refreshButton;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters come in a different order than the fields are declared, and frameLayout and
     * frameLayout2 receive the same object from bind().
     */
    private ActivityPelneLinBinding(@NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout, @NonNull BodyText bodyText, @NonNull HeaderText headerText, @NonNull FrameLayout frameLayout2, @NonNull ProgressBar progressBar2, @NonNull SimpleButton simpleButton, @NonNull Toolbar toolbar2) {
        this.rootView = frameLayout;
        this.errorLoadingContainer = relativeLayout;
        this.errorText = bodyText;
        this.errorTitle = headerText;
        this.contentLayout = frameLayout2;
        this.progressBar = progressBar2;
        this.refreshButton = simpleButton;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static ActivityPelneLinBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so when any check fails the throw below
        // names that child. For example, if error_text is absent, i has just been set to
        // R.id.error_text when the chain falls through to the throw.
        int i = R.id.errorLoadingContainer;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.errorLoadingContainer);
        if (relativeLayout != null) {
            i = R.id.error_text;
            BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, R.id.error_text);
            if (bodyText != null) {
                i = R.id.errorTitle;
                HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, R.id.errorTitle);
                if (headerText != null) {
                    // The root is cast rather than searched for, so a root that is not a
                    // FrameLayout fails here with ClassCastException, not with the missing-view
                    // message.
                    FrameLayout frameLayout = (FrameLayout) view;
                    i = R.id.progressbar;
                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressbar);
                    if (progressBar2 != null) {
                        i = R.id.refreshButton;
                        SimpleButton simpleButton = (SimpleButton) ViewBindings.findChildViewById(view, R.id.refreshButton);
                        if (simpleButton != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar2 != null) {
                                return new ActivityPelneLinBinding(frameLayout, relativeLayout, bodyText, headerText, frameLayout, progressBar2, simpleButton, toolbar2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPelneLinBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPelneLinBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so the returned view is the layout root that bind() needs.
        // The parent, when given, only supplies layout params, and attaching is done separately.
        View inflate = layoutInflater.inflate(R.layout.activity_soft_pos, viewGroup, false);
        if (z) {
            // When z is true viewGroup must be non-null, otherwise this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
