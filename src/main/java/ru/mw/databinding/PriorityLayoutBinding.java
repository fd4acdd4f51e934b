/*
 * Binds the priority_layout screen, a FrameLayout root holding a content area, a promo block, a
 * renew row with a switcher, a placeholder container and an included error view. inflate builds
 * the tree and calls bind, or bind can be given an existing root. bind finds each child by id in
 * order and fails on the first one missing. The error view is not kept as a raw View; it is
 * wrapped in its own LoadingErrorComponentScreenBinding, so callers reach its parts through
 * errorLoading.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.PromoBlock.PromoBlock;
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class PriorityLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A nested binding for the included error layout, not a View; use errorLoading.getRoot() to
     * reach its root view.
     */
    @NonNull
    public final LoadingErrorComponentScreenBinding errorLoading;

    @NonNull
    public final ReflectionPlaceholderFrameLayout placeholderContainer;

    @NonNull
    public final PromoBlock promoBlock;

    @NonNull
    public final ThreeTitlesWithSwitcher renewLayout;

    private PriorityLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull LoadingErrorComponentScreenBinding errorLoading, @NonNull ReflectionPlaceholderFrameLayout placeholderContainer, @NonNull PromoBlock promoBlock, @NonNull ThreeTitlesWithSwitcher renewLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.errorLoading = errorLoading;
        this.placeholderContainer = placeholderContainer;
        this.promoBlock = promoBlock;
        this.renewLayout = renewLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PriorityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: there are no layout params from a container and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PriorityLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only. Attachment is a separate step, so bind always
        // receives the inflated root.
        View root = inflater.inflate(R.layout.priority_layout, parent, false);
        // A null parent with attachToParent true throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PriorityLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id follows each lookup so that a break leaves it on the missing view. For example, if
        // promoBlock is absent after the first three children were found, the message names
        // R.id.promoBlock.
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.error_loading;
            // Found as a plain View because it is the root of an included layout; its typed
            // children are bound on the next line.
            View errorLoading = ViewBindings.findChildViewById(rootView, id);
            if (errorLoading == null) {
                break missingId;
            }
            // Only runs once the included root exists, so the nested binding is never built from
            // null.
            LoadingErrorComponentScreenBinding binding_errorLoading = LoadingErrorComponentScreenBinding.bind(errorLoading);

            id = R.id.placeholder_container;
            ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) {
                break missingId;
            }

            id = R.id.promoBlock;
            PromoBlock promoBlock = ViewBindings.findChildViewById(rootView, id);
            if (promoBlock == null) {
                break missingId;
            }

            id = R.id.renewLayout;
            ThreeTitlesWithSwitcher renewLayout = ViewBindings.findChildViewById(rootView, id);
            if (renewLayout == null) {
                break missingId;
            }

            // Casting requires the layout root to be a FrameLayout; another type makes the cast
            // throw.
            return new PriorityLayoutBinding((FrameLayout) rootView, contentLayout,
                    binding_errorLoading, placeholderContainer, promoBlock, renewLayout);
        }
        // Resolves the failed id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
