/*
 * Holds the views of the activity_identification_landing layout: a RelativeLayout root, two body
 * texts (body and cancel), a header title, an ok button and a LinearLayout buttons container.
 * Inflation creates the tree unattached and may add it to a parent. bind then resolves the five
 * children by id and builds a holder whose fields never change.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityIdentificationLandingBinding implements ViewBinding {
    @NonNull
    public final BodyText body;
    @NonNull
    public final LinearLayout buttonsContainer;
    @NonNull
    public final BodyText cancel;
    @NonNull
    public final BrandButton ok;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final HeaderText title;

    /**
     * Only bind calls this, after every lookup has returned a view.
     */
    private ActivityIdentificationLandingBinding(@NonNull RelativeLayout rootView, @NonNull BodyText body,
            @NonNull LinearLayout buttonsContainer, @NonNull BodyText cancel,
            @NonNull BrandButton ok, @NonNull HeaderText title) {
        this.root = rootView;
        this.body = body;
        this.buttonsContainer = buttonsContainer;
        this.cancel = cancel;
        this.ok = ok;
        this.title = title;
    }

    /**
     * Lookups run in the order body, buttonsContainer, cancel, ok, title, and the first null ends
     * the chain with id still naming that view. If both ok and title are absent, only ok is
     * reported, because title is never searched. A view with the right id but the wrong class
     * fails its cast with ClassCastException, not the missing-view error.
     */
    @NonNull
    public static ActivityIdentificationLandingBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.body;
        BodyText body = (BodyText) ViewBindings.findChildViewById(rootView, R.id.body);
        if (body != null) {
            id = R.id.buttonsContainer;
            LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonsContainer);
            if (buttonsContainer != null) {
                id = R.id.cancel;
                BodyText cancel = (BodyText) ViewBindings.findChildViewById(rootView, R.id.cancel);
                if (cancel != null) {
                    id = R.id.ok;
                    BrandButton ok = (BrandButton) ViewBindings.findChildViewById(rootView, R.id.ok);
                    if (ok != null) {
                        id = R.id.title;
                        HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.title);
                        if (title != null) {
                            return new ActivityIdentificationLandingBinding((RelativeLayout)rootView,
                                    body, buttonsContainer, cancel, ok, title);
                        }
                    }
                }
            }
        }

        // Produces the readable resource name for the first missing id and puts it in the
        // exception message.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @NonNull
    public static ActivityIdentificationLandingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityIdentificationLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the root take the parent's layout
        // parameters while the returned view stays the layout root that bind expects.
        View inflate = inflater.inflate(R.layout.activity_identification_landing, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }

        return bind(inflate);
    }

    /**
     * The root is the view given to bind, cast to RelativeLayout at construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
