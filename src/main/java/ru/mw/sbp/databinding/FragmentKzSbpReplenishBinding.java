/*
 * Binds the fragment_kz_sbp_replenish layout, whose root is a LinearLayout. Under that root, bind
 * finds a scrollable claim area, an amount input with its wrapper, a nested placeholder layout, a
 * replenish button and its container, three texts and a toolbar. bind looks up eleven IDs in
 * order, stops at the first absent one and reports it by resource name in a NullPointerException.
 * The placeholder view is wrapped in its own SbpReplenishPlaceholderBinding before this binding is
 * built. Constructor parameters reach their fields through the assignments, not through matching
 * names.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

import sbp.R2;

public final class FragmentKzSbpReplenishBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final NestedScrollView claimScroll;

    @NonNull
    public final LinearLayout claimFieldContainer;

    /**
     * Found under the ID sbp_replenish_button_container.
     */
    @NonNull
    public final LinearLayout buttonContainer;

    /**
     * Found under the ID replenishButtonKzSbpReplenish.
     */
    @NonNull
    public final BrandButton replenishButton;

    /**
     * Found under the ID kzSbpReplenishAmount.
     */
    @NonNull
    public final ClearableEditTextLight amountInput;

    /**
     * Found under kzSbpReplenishAmountWrap; it holds the amount input above.
     */
    @NonNull
    public final TextInputLayout amountWrap;

    /**
     * Found under the ID toolbarKzSbpReplenish.
     */
    @NonNull
    public final ProgressToolbar toolbar;

    @NonNull
    public final HeaderText title;

    @NonNull
    public final BodyText subtitle;

    @NonNull
    public final BodyText textInfo;

    /**
     * Holds the same instance as rootLayout: bind casts the root and passes it again for this
     * field.
     */
    @NonNull
    public final LinearLayout rootContainer;

    /**
     * A child binding built over the view found under placeholderKzSbpReplenish, so that layout's
     * own views are reached through it.
     */
    @NonNull
    public final SbpReplenishPlaceholderBinding placeholder;

    /**
     * Arguments follow bind's lookup order, and several names differ from their targets:
     * commission fills rootContainer, kzSbpReplenishPlaceholderBinding fills placeholder, fee
     * fills subtitle, claim fills textInfo, claimValue fills title and titleSupportAmount fills
     * toolbar.
     */
    private FragmentKzSbpReplenishBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout claimFieldContainer,
                                          @NonNull NestedScrollView claimScroll, @NonNull LinearLayout commission,
                                          @NonNull ClearableEditTextLight amountInput, @NonNull TextInputLayout amountWrap,
                                          @NonNull SbpReplenishPlaceholderBinding kzSbpReplenishPlaceholderBinding,
                                          @NonNull BrandButton replenishButton, @NonNull LinearLayout buttonContainer,
                                          @NonNull BodyText fee, @NonNull BodyText claim,
                                          @NonNull HeaderText claimValue, @NonNull ProgressToolbar titleSupportAmount) {
        this.rootLayout = rootView;
        this.claimFieldContainer = claimFieldContainer;
        this.claimScroll = claimScroll;
        this.rootContainer = commission;
        this.amountInput = amountInput;
        this.amountWrap = amountWrap;
        this.placeholder = kzSbpReplenishPlaceholderBinding;
        this.replenishButton = replenishButton;
        this.buttonContainer = buttonContainer;
        this.subtitle = fee;
        this.textInfo = claim;
        this.title = claimValue;
        this.toolbar = titleSupportAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentKzSbpReplenishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKzSbpReplenishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is left to the flag below.
        View root = inflater.inflate(R2.layout.fragment_kz_sbp_replenish, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException from addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKzSbpReplenishBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the error path can name the view that was absent.
        int id;
        // A break from this labeled block skips the return and reaches the error path after the
        // block.
        missingId:
        {
            id = R2.id.claimFieldContainer;
            // findChildViewById searches only below the root, and returns null when no view has
            // the ID. A view of the wrong type fails with ClassCastException instead.
            LinearLayout claimFieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (claimFieldContainer == null) {
                break missingId;
            }

            id = R2.id.claimScroll;
            NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
            if (claimScroll == null) {
                break missingId;
            }

            // This step is a cast, not a lookup, so id still holds claimScroll's ID. A root that
            // is not a LinearLayout throws ClassCastException here rather than the missing-view
            // error.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R2.id.kzSbpReplenishAmount;
            ClearableEditTextLight kzSbpReplenishAmount = ViewBindings.findChildViewById(rootView, id);
            if (kzSbpReplenishAmount == null) {
                break missingId;
            }

            id = R2.id.kzSbpReplenishAmountWrap;
            TextInputLayout kzSbpReplenishAmountWrap = ViewBindings.findChildViewById(rootView, id);
            if (kzSbpReplenishAmountWrap == null) {
                break missingId;
            }

            id = R2.id.placeholderKzSbpReplenish;
            // Typed as a plain View because it is handed to the nested binding rather than stored.
            View placeholderKzSbpReplenishPaymentBinding = ViewBindings.findChildViewById(rootView, id);
            if (placeholderKzSbpReplenishPaymentBinding == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception from the placeholder's own bind
            // propagates from here before the later IDs are checked.
            SbpReplenishPlaceholderBinding placeholderBinding = SbpReplenishPlaceholderBinding.bind(placeholderKzSbpReplenishPaymentBinding);

            id = R2.id.replenishButtonKzSbpReplenish;
            BrandButton replenishButtonKzSbpReplenish = ViewBindings.findChildViewById(rootView, id);
            if (replenishButtonKzSbpReplenish == null) {
                break missingId;
            }

            id = R2.id.sbp_replenish_button_container;
            LinearLayout sbpReplenishButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (sbpReplenishButtonContainer == null) {
                break missingId;
            }

            id = R2.id.subtitleKzSbpReplenish;
            BodyText subtitleKzSbpReplenish = ViewBindings.findChildViewById(rootView, id);
            if (subtitleKzSbpReplenish == null) {
                break missingId;
            }

            id = R2.id.textInfoKzSbpReplenish;
            BodyText textInfoKzSbpReplenish = ViewBindings.findChildViewById(rootView, id);
            if (textInfoKzSbpReplenish == null) {
                break missingId;
            }

            id = R2.id.titleKzSbpReplenish;
            HeaderText titleKzSbpReplenish = ViewBindings.findChildViewById(rootView, id);
            if (titleKzSbpReplenish == null) {
                break missingId;
            }

            id = R2.id.toolbarKzSbpReplenish;
            ProgressToolbar toolbarKzSbpReplenish = ViewBindings.findChildViewById(rootView, id);
            if (toolbarKzSbpReplenish == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have found their views.
            return new FragmentKzSbpReplenishBinding((LinearLayout) rootView, claimFieldContainer, claimScroll, rootContainer,
                    kzSbpReplenishAmount, kzSbpReplenishAmountWrap, placeholderBinding,
                    replenishButtonKzSbpReplenish, sbpReplenishButtonContainer, subtitleKzSbpReplenish, textInfoKzSbpReplenish,
                    titleKzSbpReplenish, toolbarKzSbpReplenish);
        }
        // For example, if only the toolbar is absent, id holds R2.id.toolbarKzSbpReplenish and its
        // full resource name becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
