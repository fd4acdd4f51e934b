/*
 * Holds typed references to the six child views of the postpay_mvi_actions layout, whose root is a
 * FrameLayout. Callers can inflate the layout, which then hands the new root to bind, or they can
 * pass an already inflated root straight to bind. bind looks up each child by id and builds the
 * holder only when all six are found. Otherwise it throws an exception that names the first id it
 * could not find. Every field is final and non-null, so callers can use the views without further
 * checks.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PostpayMviActionsBinding implements ViewBinding {

    /**
     * Root of the layout; it stays private and is returned through getRoot, so the ViewBinding
     * contract yields the concrete FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout actionContent;

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final FrameLayout actionImageContainer;

    @NonNull
    public final ProgressBar actionProgressBar;

    @NonNull
    public final ImageView actionStatus;

    @NonNull
    public final BodyText actionText;

    private PostpayMviActionsBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout actionContent, @NonNull ImageView actionImage, @NonNull FrameLayout actionImageContainer, @NonNull ProgressBar actionProgressBar, @NonNull ImageView actionStatus, @NonNull BodyText actionText) {
        this.rootLayout = rootLayout;
        this.actionContent = actionContent;
        this.actionImage = actionImage;
        this.actionImageContainer = actionImageContainer;
        this.actionProgressBar = actionProgressBar;
        this.actionStatus = actionStatus;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PostpayMviActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostpayMviActionsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable  ViewGroup parent, boolean attachToParent) {
        // Passes parent but false for attach, so the parent only supplies layout params. Attaching
        // is done separately below so that the value handed to bind is the inflated root and not
        // the parent.
        View root = inflater.inflate(R.layout.postpay_mvi_actions, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostpayMviActionsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id is set before each lookup so that, after a break, it still holds the id that failed.
        // For example, if actionImage is absent, id equals R.id.actionImage and the message names
        // that resource.
        missingId: {
            id = R.id.actionContent;
            LinearLayout actionContent = ViewBindings.findChildViewById(rootView, id);
            if (actionContent == null) {
                break missingId;
            }

            id = R.id.actionImage;
            ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }

            id = R.id.actionImageContainer;
            FrameLayout actionImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionImageContainer == null) {
                break missingId;
            }

            id = R.id.actionProgressBar;
            ProgressBar actionProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (actionProgressBar == null) {
                break missingId;
            }

            id = R.id.actionStatus;
            ImageView actionStatus = ViewBindings.findChildViewById(rootView, id);
            if (actionStatus == null) {
                break missingId;
            }

            id = R.id.actionText;
            BodyText actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; binding a view of another
            // type throws ClassCastException here.
            return new PostpayMviActionsBinding((FrameLayout) rootView, actionContent, actionImage,
                    actionImageContainer, actionProgressBar, actionStatus, actionText);
        }
        // Turns the numeric id into its full resource name, so the exception text names the view
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
