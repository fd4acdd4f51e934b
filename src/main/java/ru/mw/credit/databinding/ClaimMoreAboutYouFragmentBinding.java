/*
 * Binds the views of the claim_more_about_you_fragment layout to typed final fields, so a fragment
 * can reach them without repeated lookups. Callers either use an inflate overload, which creates
 * the layout and passes its root to bind, or call bind directly on a root they inflated
 * themselves. bind looks up each required child by ID in a fixed order and stops at the first one
 * that is absent, reporting its resource name. The root itself must be a LinearLayout and is
 * stored twice, as the binding root and as contentLayout.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

import ru.mw.utils.ui.select.SelectLayout;
import ru.mw.utils.ui.toolbar.ProgressToolbar;

public final class ClaimMoreAboutYouFragmentBinding implements ViewBinding {
    /**
     * Holds the same object as contentLayout, because bind passes the cast root for both
     * constructor arguments.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BrandButton proceedButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView kidsList;

    @NonNull
    public final SelectLayout educationSelect;

    @NonNull
    public final HeaderText headerTitle;

    @NonNull
    public final SelectLayout marriageStatusSelect;

    @NonNull
    public final BodyText subTitle;

    /**
     * Filled from the view with ID toolbar, while the field named toolbar comes from toolbarClaim,
     * so field names and layout IDs do not line up one to one here.
     */
    @NonNull
    public final FrameLayout toolbarFrame;

    @NonNull
    public final ProgressToolbar toolbar;

    @NonNull
    public final ImageView faqIcon;

    private ClaimMoreAboutYouFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull BrandButton proceedButton,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView kidsList,
            @NonNull SelectLayout educationSelect,
            @NonNull HeaderText headerTitle,
            @NonNull SelectLayout marriageStatusSelect,
            @NonNull BodyText subTitle,
            @NonNull FrameLayout toolbarFrame,
            @NonNull ProgressToolbar toolbar,
            @NonNull ImageView faqIcon) {
        this.rootView = rootView;
        this.proceedButton = proceedButton;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.kidsList = kidsList;
        this.educationSelect = educationSelect;
        this.headerTitle = headerTitle;
        this.marriageStatusSelect = marriageStatusSelect;
        this.subTitle = subTitle;
        this.toolbarFrame = toolbarFrame;
        this.toolbar = toolbar;
        this.faqIcon = faqIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClaimMoreAboutYouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root gets no layout params from a parent and
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClaimMoreAboutYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so the inflater returns the layout root rather
        // than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.claim_more_about_you_fragment, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClaimMoreAboutYouFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was not found, which the code after the block turns into the error message.
        missingId: {
            id = R.id.claim_proceed_button;
            // The cast means a view that has the right ID but a different type throws
            // ClassCastException instead of the missing-view error.
            BrandButton proceedButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (proceedButton == null) {
                break missingId;
            }
            id = R.id.claimScroll;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // No lookup here: the root is cast directly, so a root that is not a LinearLayout
            // fails with ClassCastException before the remaining lookups run.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.countOfKidsList;
            RecyclerView kidsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (kidsList == null) {
                break missingId;
            }
            id = R.id.educationSelect;
            SelectLayout educationSelect = (SelectLayout) ViewBindings.findChildViewById(rootView, id);
            if (educationSelect == null) {
                break missingId;
            }
            id = R.id.headerTitleTitle;
            HeaderText headerTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            id = R.id.marriageStatusSelect;
            SelectLayout marriageStatusSelect = (SelectLayout) ViewBindings.findChildViewById(rootView, id);
            if (marriageStatusSelect == null) {
                break missingId;
            }
            id = R.id.subTitle;
            BodyText subTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }
            id = R.id.toolbar;
            FrameLayout toolbarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarFrame == null) {
                break missingId;
            }
            id = R.id.toolbarClaim;
            ProgressToolbar toolbar = (ProgressToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarClaimCalculatorFaq;
            ImageView faqIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (faqIcon == null) {
                break missingId;
            }
            // Reached only when all ten child lookups returned a view.
            return new ClaimMoreAboutYouFragmentBinding((LinearLayout) rootView, proceedButton,
                    scrollView, contentLayout, kidsList, educationSelect, headerTitle,
                    marriageStatusSelect, subTitle, toolbarFrame, toolbar, faqIcon);
        }
        // getResourceName gives the full resource name, for example the one for educationSelect
        // when that view is absent, so the message names the missing entry rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException even though the cause is a missing view in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
