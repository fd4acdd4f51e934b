/*
 * Binds the final-result screen layout to its button row, proceed and result buttons, two body
 * texts, icon, title and a placeholder holder. The root is a FrameLayout. Both inflate overloads
 * end in bind, and bind can also take an existing root. Lookups run in a fixed order, and the
 * first one that finds nothing aborts with a NullPointerException naming that id, so a returned
 * instance has every field set. The placeholder child goes to UserRatingFinalHolderBinding.bind,
 * which casts it to FrameLayout.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import st.R;

public final class UserRatingFinalFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final BrandButton proceedButton;
    @NonNull
    public final BodyText resultBody;
    /**
     * This is a second body text with its own id, finalClaimResultBodyBottom, separate from
     * resultBody.
     */
    @NonNull
    public final BodyText resultBodyBottom;
    @NonNull
    public final SimpleButton resultButton;
    @NonNull
    public final ImageView resultIcon;
    @NonNull
    public final HeaderText resultTitle;
    /**
     * Holds a nested binding over the final_placeholder_container child, not the raw view.
     */
    @NonNull
    public final UserRatingFinalHolderBinding placeholder;

    private UserRatingFinalFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonLayout, @NonNull BrandButton proceedButton, @NonNull BodyText resultBody, @NonNull BodyText resultBodyBottom, @NonNull SimpleButton resultButton, @NonNull ImageView resultIcon, @NonNull HeaderText resultTitle, @NonNull UserRatingFinalHolderBinding placeholder) {
        this.root = rootView;
        this.buttonLayout = buttonLayout;
        this.proceedButton = proceedButton;
        this.resultBody = resultBody;
        this.resultBodyBottom = resultBodyBottom;
        this.resultButton = resultButton;
        this.resultIcon = resultIcon;
        this.resultTitle = resultTitle;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserRatingFinalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserRatingFinalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so parent only contributes layout params. Attaching is done
        // separately below, and it fails with a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.user_rating_final_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserRatingFinalFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so a break reports exactly the view that was
        // missing.
        int id;
        missingId:
        {
            // The root's type is not checked until construction, after all seven lookups. So a
            // missing child is reported before a wrong root type.
            id = R.id.btnLayout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.finalClaimProceedButton;
            BrandButton proceedButton = ViewBindings.findChildViewById(rootView, id);
            if (proceedButton == null) {
                break missingId;
            }

            id = R.id.finalClaimResultBody;
            BodyText resultBody = ViewBindings.findChildViewById(rootView, id);
            if (resultBody == null) {
                break missingId;
            }

            id = R.id.finalClaimResultBodyBottom;
            BodyText resultBodyBottom = ViewBindings.findChildViewById(rootView, id);
            if (resultBodyBottom == null) {
                break missingId;
            }

            id = R.id.finalClaimResultButton;
            SimpleButton resultButton = ViewBindings.findChildViewById(rootView, id);
            if (resultButton == null) {
                break missingId;
            }

            id = R.id.finalClaimResultIcon;
            ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
            if (resultIcon == null) {
                break missingId;
            }

            id = R.id.finalClaimResultTitle;
            HeaderText resultTitle = ViewBindings.findChildViewById(rootView, id);
            if (resultTitle == null) {
                break missingId;
            }

            id = R.id.final_placeholder_container;
            // This child is fetched as a plain View, and its type is checked only inside the
            // holder's bind.
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            UserRatingFinalHolderBinding binding$placeholder = UserRatingFinalHolderBinding.bind(placeholder);

            // The FrameLayout cast happens here. A root of another type throws a
            // ClassCastException only after every child was found.
            return new UserRatingFinalFragmentBinding((FrameLayout) rootView, buttonLayout, proceedButton,
                    resultBody, resultBodyBottom, resultButton, resultIcon, resultTitle, binding$placeholder);
        }
        // For example, if every view through finalClaimResultTitle is found but
        // final_placeholder_container is absent, id equals R.id.final_placeholder_container, and
        // that resource name is placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
