/*
 * Binds the critical-rating screen layout to typed references for its header text, placeholder
 * holder, proceed button, question list and container, scroll view, toolbar and gradient frame.
 * The root is a LinearLayout. Both inflate overloads end in bind, and bind can also take a root
 * that is already inflated. bind resolves the children by id in a fixed order and stops at the
 * first one it cannot find, so a returned instance always has every field set. The placeholder
 * child is wrapped in its own UserRatingCriticalHolderBinding, which needs that child to be a
 * FrameLayout.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

import st.R;

public final class UserRatingCriticalFragmentBinding implements ViewBinding {
    @NonNull
    public final HeaderText criticalAbout;
    @NonNull
    private final LinearLayout root;
    /**
     * This is the same object as root, because bind fills it by casting the root view rather than
     * by looking up an id.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Holds a nested binding over the child found by critical_placeholder_container, not the raw
     * view.
     */
    @NonNull
    public final UserRatingCriticalHolderBinding placeholder;
    @NonNull
    public final BrandButton proceedButton;
    @NonNull
    public final RecyclerView questionList;
    @NonNull
    public final LinearLayout questionContainer;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final ProgressToolbar toolbar;
    @NonNull
    public final FrameLayout gradient;

    private UserRatingCriticalFragmentBinding(@NonNull LinearLayout rootView,
                                              @NonNull HeaderText criticalAbout, @NonNull LinearLayout rootLayout, @NonNull UserRatingCriticalHolderBinding placeholder,
                                              @NonNull BrandButton proceedButton, @NonNull RecyclerView questionList,
                                              @NonNull LinearLayout questionContainer, @NonNull NestedScrollView scroll, @NonNull ProgressToolbar toolbar,
                                              @NonNull FrameLayout gradient) {
        this.root = rootView;
        this.criticalAbout = criticalAbout;
        this.rootLayout = rootLayout;
        this.placeholder = placeholder;
        this.proceedButton = proceedButton;
        this.questionList = questionList;
        this.questionContainer = questionContainer;
        this.scroll = scroll;
        this.toolbar = toolbar;
        this.gradient = gradient;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserRatingCriticalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserRatingCriticalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflates with attach set to false, so parent only supplies layout params and the call
        // returns the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.user_rating_critical_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent set to true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserRatingCriticalFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.criticalAboutId;
            HeaderText criticalAbout = ViewBindings.findChildViewById(rootView, id);
            if (criticalAbout == null) {
                break missingId;
            }

            // The root doubles as rootLayout. A root that is not a LinearLayout fails here with a
            // ClassCastException, after criticalAbout was found but before any other lookup runs.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.critical_placeholder_container;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            // Only a non-null child reaches this call, and the holder's bind then casts that child
            // to FrameLayout.
            UserRatingCriticalHolderBinding binding$placeholder = UserRatingCriticalHolderBinding.bind(placeholder);

            id = R.id.criticalProceedButton;
            BrandButton proceedButton = ViewBindings.findChildViewById(rootView, id);
            if (proceedButton == null) {
                break missingId;
            }

            id = R.id.criticalQuestionId;
            RecyclerView questionList = ViewBindings.findChildViewById(rootView, id);
            if (questionList == null) {
                break missingId;
            }

            id = R.id.criticalQuestionLinerLayout;
            LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
            if (questionContainer == null) {
                break missingId;
            }

            id = R.id.criticalScroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.criticalToolbar;
            ProgressToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.gradientId;
            FrameLayout gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            // This is reached only when all eight lookups have found a view, so no field of the
            // instance is null.
            return new UserRatingCriticalFragmentBinding((LinearLayout) rootView, criticalAbout,
                    rootLayout, binding$placeholder, proceedButton, questionList,
                    questionContainer, scroll, toolbar, gradient);
        }
        // For example, if the first five lookups succeed and criticalQuestionLinerLayout is
        // absent, id still equals R.id.criticalQuestionLinerLayout. The message then carries that
        // id's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
