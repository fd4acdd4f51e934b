/*
 * Binds the main_item_placeholder_vertical layout to typed fields. inflate creates the view tree
 * and calls bind, which looks up the placeholder container, then the bottom stripe, then the top
 * stripe beneath the LinearLayout root. All three must be present; the first absent one, in that
 * order, stops the lookups and is reported by resource name in a NullPointerException. Each
 * instance keeps only references to those views and the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class MainItemPlaceholderVerticalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ReflectionPlaceholderFrameLayout placeholderContainer;

    /**
     * Both stripes are typed as plain View, so the lookups accept any view class that carries
     * these ids.
     */
    @NonNull
    public final View verticalStripeBottom;

    @NonNull
    public final View verticalStripeTop;

    private MainItemPlaceholderVerticalBinding(@NonNull LinearLayout rootView,
            @NonNull ReflectionPlaceholderFrameLayout placeholderContainer,
            @NonNull View verticalStripeBottom, @NonNull View verticalStripeTop) {
        this.rootView = rootView;
        this.placeholderContainer = placeholderContainer;
        this.verticalStripeBottom = verticalStripeBottom;
        this.verticalStripeTop = verticalStripeTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainItemPlaceholderVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainItemPlaceholderVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent. The inflater gets false, and the root is
        // added explicitly below.
        View root = inflater.inflate(R.layout.main_item_placeholder_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainItemPlaceholderVerticalBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here so the code after the block can name the one that
        // failed.
        int id;
        missingId: {
            id = R.id.placeholder_container;
            ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) {
                break missingId;
            }

            id = R.id.vertical_stripe_bottom;
            View verticalStripeBottom = ViewBindings.findChildViewById(rootView, id);
            if (verticalStripeBottom == null) {
                break missingId;
            }

            id = R.id.vertical_stripe_top;
            View verticalStripeTop = ViewBindings.findChildViewById(rootView, id);
            if (verticalStripeTop == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; a root that is not a LinearLayout
            // fails this cast.
            return new MainItemPlaceholderVerticalBinding((LinearLayout) rootView, placeholderContainer,
                    verticalStripeBottom, verticalStripeTop);
        }
        // For example, if only vertical_stripe_top is missing, the first two lookups pass and id
        // is R.id.vertical_stripe_top when the block ends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
