/*
 * Binds the views of the sign-contract simple-condition layout to typed fields, so fragment code
 * can reach them without repeated lookups. Callers get an instance in one of two ways: through an
 * inflate method, which inflates the layout and passes its root to bind, or by calling bind
 * directly on a root that is already inflated. bind looks up twenty child views by resource ID in
 * a fixed order. It builds the object only when every one of them is found; otherwise it throws,
 * naming the first ID it could not find.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.Toolbar;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

/**
 * Holds nothing beyond references into one inflated view tree, and implements ViewBinding so that
 * generic code can reach that tree's top view through getRoot.
 */
public final class SignContractSimpleConditionFragmentBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, typed as the FrameLayout that bind casts it to and
     * exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Each public field below is non-null once the object exists, because bind calls the
     * constructor only after all twenty lookups have returned a view.
     */
    @NonNull
    public final QiwiText conditionPerDayText;

    @NonNull
    public final BodyText conditionsTitle;

    @NonNull
    public final QiwiText dueDateText;

    @NonNull
    public final QiwiText overpayText;

    /**
     * Filled from R.id.percentDayText by a cast to Space, so the view carrying that ID must be a
     * Space or bind throws ClassCastException.
     */
    @NonNull
    public final Space percentDayText;

    @NonNull
    public final QiwiText repaySumText;

    @NonNull
    public final ScrollView signConditionContent;

    @NonNull
    public final QiwiText signConditionDueDate;

    @NonNull
    public final ImageView signConditionFaq;

    @NonNull
    public final QiwiText signConditionOverpay;

    @NonNull
    public final QiwiText signConditionPercentDay;

    @NonNull
    public final BrandButton signConditionProceed;

    @NonNull
    public final ProgressBar signConditionProgressBar;

    @NonNull
    public final QiwiText signConditionRepaySum;

    @NonNull
    public final QiwiText signConditionTerm;

    @NonNull
    public final HeaderText signConditionTitle;

    @NonNull
    public final Toolbar signConditionToolbar;

    @NonNull
    public final QiwiText signConditionTotalSum;

    @NonNull
    public final QiwiText termsText;

    @NonNull
    public final QiwiText totalSumText;

    /**
     * Private, so bind is the only way to create an instance. The arguments come in the same order
     * as the fields, and bind passes the looked-up views in that order.
     */
    private SignContractSimpleConditionFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull QiwiText conditionPerDayText,
            @NonNull BodyText conditionsTitle,
            @NonNull QiwiText dueDateText,
            @NonNull QiwiText overpayText,
            @NonNull Space percentDayText,
            @NonNull QiwiText repaySumText,
            @NonNull ScrollView signConditionContent,
            @NonNull QiwiText signConditionDueDate,
            @NonNull ImageView signConditionFaq,
            @NonNull QiwiText signConditionOverpay,
            @NonNull QiwiText signConditionPercentDay,
            @NonNull BrandButton signConditionProceed,
            @NonNull ProgressBar signConditionProgressBar,
            @NonNull QiwiText signConditionRepaySum,
            @NonNull QiwiText signConditionTerm,
            @NonNull HeaderText signConditionTitle,
            @NonNull Toolbar signConditionToolbar,
            @NonNull QiwiText signConditionTotalSum,
            @NonNull QiwiText termsText,
            @NonNull QiwiText totalSumText) {
        this.rootView = rootView;
        this.conditionPerDayText = conditionPerDayText;
        this.conditionsTitle = conditionsTitle;
        this.dueDateText = dueDateText;
        this.overpayText = overpayText;
        this.percentDayText = percentDayText;
        this.repaySumText = repaySumText;
        this.signConditionContent = signConditionContent;
        this.signConditionDueDate = signConditionDueDate;
        this.signConditionFaq = signConditionFaq;
        this.signConditionOverpay = signConditionOverpay;
        this.signConditionPercentDay = signConditionPercentDay;
        this.signConditionProceed = signConditionProceed;
        this.signConditionProgressBar = signConditionProgressBar;
        this.signConditionRepaySum = signConditionRepaySum;
        this.signConditionTerm = signConditionTerm;
        this.signConditionTitle = signConditionTitle;
        this.signConditionToolbar = signConditionToolbar;
        this.signConditionTotalSum = signConditionTotalSum;
        this.termsText = termsText;
        this.totalSumText = totalSumText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Works on a root that is already inflated. Each step runs only if every earlier lookup
     * succeeded, so the first missing view stops the chain, and no later IDs are searched.
     */
    @NonNull
    public static SignContractSimpleConditionFragmentBinding bind(@NonNull View rootView) {
        // id2 is set to each ID just before that ID is looked up. When a lookup returns null,
        // control falls out of every nested if with id2 still holding the failed ID. For example,
        // if due_date_text is absent, the first two lookups succeed, id2 becomes
        // R.id.due_date_text, that check fails, and the exception names that ID.
        int id2 = R.id.condition_per_day_text;
        // findChildViewById searches the views under rootView. A view that has the right ID but a
        // different class makes the cast throw ClassCastException instead of reaching the
        // missing-view path.
        QiwiText qiwiText = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
        if (qiwiText != null) {
            id2 = R.id.conditionsTitle;
            BodyText bodyText = (BodyText) ViewBindings.findChildViewById(rootView, id2);
            if (bodyText != null) {
                id2 = R.id.due_date_text;
                QiwiText qiwiText2 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                if (qiwiText2 != null) {
                    id2 = R.id.overpay_text;
                    QiwiText qiwiText3 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                    if (qiwiText3 != null) {
                        id2 = R.id.percentDayText;
                        Space space = (Space) ViewBindings.findChildViewById(rootView, id2);
                        if (space != null) {
                            id2 = R.id.repay_sum_text;
                            QiwiText qiwiText4 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                            if (qiwiText4 != null) {
                                id2 = R.id.sign_condition_content;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id2);
                                if (scrollView != null) {
                                    id2 = R.id.sign_condition_due_date;
                                    QiwiText qiwiText5 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                    if (qiwiText5 != null) {
                                        id2 = R.id.sign_condition_faq;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id2);
                                        if (imageView != null) {
                                            id2 = R.id.sign_condition_overpay;
                                            QiwiText qiwiText6 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                            if (qiwiText6 != null) {
                                                id2 = R.id.sign_condition_percent_day;
                                                QiwiText qiwiText7 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                                if (qiwiText7 != null) {
                                                    id2 = R.id.sign_condition_proceed;
                                                    // BrandButton and the other kit widget types come
                                                    // from the UI kit library. The layout must declare
                                                    // these exact classes, or a subclass, under these
                                                    // IDs.
                                                    BrandButton brandButton = (BrandButton) ViewBindings.findChildViewById(rootView, id2);
                                                    if (brandButton != null) {
                                                        id2 = R.id.sign_condition_progress_bar;
                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id2);
                                                        if (progressBar != null) {
                                                            id2 = R.id.sign_condition_repay_sum;
                                                            QiwiText qiwiText8 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                                            if (qiwiText8 != null) {
                                                                id2 = R.id.sign_condition_term;
                                                                QiwiText qiwiText9 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                                                if (qiwiText9 != null) {
                                                                    id2 = R.id.sign_condition_title;
                                                                    HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(rootView, id2);
                                                                    if (headerText != null) {
                                                                        id2 = R.id.sign_condition_toolbar;
                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id2);
                                                                        if (toolbar != null) {
                                                                            id2 = R.id.sign_condition_total_sum;
                                                                            QiwiText qiwiText10 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                                                            if (qiwiText10 != null) {
                                                                                id2 = R.id.terms_text;
                                                                                QiwiText qiwiText11 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                                                                if (qiwiText11 != null) {
                                                                                    id2 = R.id.total_sum_text;
                                                                                    QiwiText qiwiText12 = (QiwiText) ViewBindings.findChildViewById(rootView, id2);
                                                                                    if (qiwiText12 != null) {
                                                                                        // The root itself is cast to FrameLayout only here,
                                                                                        // after all children are found. A root of any other
                                                                                        // type therefore fails with ClassCastException even
                                                                                        // though every child lookup succeeded.
                                                                                        return new SignContractSimpleConditionFragmentBinding((FrameLayout) rootView
                                                                                                , qiwiText, bodyText, qiwiText2, qiwiText3, space, qiwiText4,
                                                                                                scrollView, qiwiText5, imageView, qiwiText6, qiwiText7,
                                                                                                brandButton, progressBar, qiwiText8, qiwiText9, headerText,
                                                                                                toolbar, qiwiText10, qiwiText11, qiwiText12);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the integer in id2
        // into its readable package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id2);
        // Appends that readable name to a fixed prefix and reports it as a NullPointerException,
        // so the crash log shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no container and no attaching. The caller must add the returned root to a
     * parent itself if it needs one.
     */
    @NonNull
    public static SignContractSimpleConditionFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignContractSimpleConditionFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent so it can build layout params for it, but attach is always
        // false here. That keeps the returned value the layout's own root rather than parent,
        // which bind needs.
        View root = inflater.inflate(R.layout.sign_contract_simple_condition_fragment, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching. If a child view is missing, the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }
}
