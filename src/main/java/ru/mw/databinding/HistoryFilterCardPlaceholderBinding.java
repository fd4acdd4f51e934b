/*
 * Gives typed access to history_filter_card_placeholder, whose LinearLayout root contains error
 * title and repeat text views, a progress bar, and separate error and loading containers. The
 * inflate overloads produce a detached view, attach it to the parent on request and pass it to
 * bind. bind checks five children by id in order and only then constructs the binding. A missing
 * child makes bind throw NullPointerException naming the first absent id, so every public field is
 * non-null once constructed.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class HistoryFilterCardPlaceholderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView balanceErrorRepeat;

    @NonNull
    public final TextView balanceErrorTitle;

    /**
     * Bound by casting, so the balance_progress_bar id must belong to a ProgressBar.
     */
    @NonNull
    public final ProgressBar balanceProgressBar;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final LinearLayout loadingContainer;

    private HistoryFilterCardPlaceholderBinding(
        @NonNull final LinearLayout root,
        @NonNull final TextView balanceErrorRepeat,
        @NonNull final TextView balanceErrorTitle,
        @NonNull final ProgressBar balanceProgressBar,
        @NonNull final LinearLayout errorContainer,
        @NonNull final LinearLayout loadingContainer) {

        this.root = root;
        this.balanceErrorRepeat = balanceErrorRepeat;
        this.balanceErrorTitle = balanceErrorTitle;
        this.balanceProgressBar = balanceProgressBar;
        this.errorContainer = errorContainer;
        this.loadingContainer = loadingContainer;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HistoryFilterCardPlaceholderBinding bind(@NonNull final View view) {
        // Lookups go balance_error_repeat, balance_error_title, balance_progress_bar,
        // error_container, loading_container, with idx updated before each. If only
        // loading_container is missing, the first four succeed and idx ends at loading_container.
        int idx = R.id.balance_error_repeat;
        final View viewBalanceErrorRepeat = ViewBindings.findChildViewById(view, R.id.balance_error_repeat);
        if (viewBalanceErrorRepeat != null) {
            final TextView balanceErrorRepeat = (TextView) viewBalanceErrorRepeat;
            idx = R.id.balance_error_title;
            final View viewBalanceErrorTitle = ViewBindings.findChildViewById(view, R.id.balance_error_title);
            if (viewBalanceErrorTitle != null) {
                final TextView balanceErrorTitle = (TextView) viewBalanceErrorTitle;
                idx = R.id.balance_progress_bar;
                final View viewBalanceProgressBar = ViewBindings.findChildViewById(view, R.id.balance_progress_bar);
                if (viewBalanceProgressBar != null) {
                    final ProgressBar balanceProgressBar = (ProgressBar) viewBalanceProgressBar;
                    idx = R.id.error_container;
                    final View viewErrorContainer = ViewBindings.findChildViewById(view, R.id.error_container);
                    if (viewErrorContainer != null) {
                        final LinearLayout errorContainer = (LinearLayout) viewErrorContainer;
                        idx = R.id.loading_container;
                        final View viewLoadingContainer = ViewBindings.findChildViewById(view, R.id.loading_container);
                        if (viewLoadingContainer != null) {
                            final LinearLayout loadingContainer = (LinearLayout) viewLoadingContainer;
                            // Reached only after all five lookups returned non-null; the root cast
                            // requires the view passed in to be a LinearLayout.
                            return new HistoryFilterCardPlaceholderBinding((LinearLayout) view,
                                balanceErrorRepeat, balanceErrorTitle, balanceProgressBar,
                                errorContainer, loadingContainer);
                        }
                    }
                }
            }
        }
        // getResourceName converts idx into a readable resource name for the message.
        final String name = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HistoryFilterCardPlaceholderBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HistoryFilterCardPlaceholderBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // The layout is always inflated detached, so the inflater returns its root rather than the
        // parent.
        final View view = layoutInflater.inflate(R.layout.history_filter_card_placeholder, parent,
            false);
        if (attachToParent) {
            // With attachToParent true the caller must supply a parent; the one-argument inflate
            // never takes this path.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root view.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout captured in bind, the same view bind received.
        return root;
    }

}
