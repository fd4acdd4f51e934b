/*
 * Holds direct references to the views of the activity_hce layout so callers reach them without
 * repeated lookups. Either inflate overload builds the layout and hands the new view to bind. bind
 * looks up the seven required children by id in a fixed order and stops at the first one it cannot
 * find. The resulting object keeps the RelativeLayout root, returned by getRoot, next to those
 * children, and none of its fields change after construction.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityHceBinding implements ViewBinding {
    @NonNull
    public final TextView activityLog;
    @NonNull
    public final LinearLayout btnContainer;
    @NonNull
    public final EditText cardNumber;
    @NonNull
    public final EditText expDate;
    @NonNull
    public final Button getCard;
    @NonNull
    public final LinearLayout paramsContainer;
    @NonNull
    public final Button payButton;
    @NonNull
    private final RelativeLayout root;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private ActivityHceBinding(@NonNull RelativeLayout rootView, @NonNull TextView activityLog, @NonNull LinearLayout btnContainer,
            @NonNull EditText cardNumber, @NonNull EditText expDate,
            @NonNull Button getCard, @NonNull LinearLayout paramsContainer, @NonNull Button payButton) {
        this.root = rootView;
        this.activityLog = activityLog;
        this.btnContainer = btnContainer;
        this.cardNumber = cardNumber;
        this.expDate = expDate;
        this.getCard = getCard;
        this.paramsContainer = paramsContainer;
        this.payButton = payButton;
    }

    /**
     * Each lookup first stores its id, so when one returns null the nested ifs fall through to the
     * throw with id naming that view. For example, if card_number is absent, the message names
     * card_number, and exp_date and the later views are never searched. A child found with an
     * unexpected class, or a root that is not a RelativeLayout, fails its cast with
     * ClassCastException instead.
     */
    @NonNull
    public static ActivityHceBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.activity_log;
        TextView activityLog = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_log);
        if (activityLog != null) {
            id = R.id.btn_container;
            LinearLayout btnContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_container);
            if (btnContainer != null) {
                id = R.id.card_number;
                EditText cardNumber = (EditText) ViewBindings.findChildViewById(rootView, R.id.card_number);
                if (cardNumber != null) {
                    id = R.id.exp_date;
                    EditText expDate = (EditText) ViewBindings.findChildViewById(rootView, R.id.exp_date);
                    if (expDate != null) {
                        id = R.id.getCard;
                        Button getCard = (Button) ViewBindings.findChildViewById(rootView, R.id.getCard);
                        if (getCard != null) {
                            id = R.id.params_container;
                            LinearLayout paramsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.params_container);
                            if (paramsContainer != null) {
                                id = R.id.payButton;
                                Button payButton = (Button) ViewBindings.findChildViewById(rootView, R.id.payButton);
                                if (payButton != null) {
                                    return new ActivityHceBinding((RelativeLayout) rootView,
                                            activityLog, btnContainer, cardNumber, expDate, getCard, paramsContainer, payButton);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the int id into its package:type/name form, so the error shows
        // which view is absent rather than a raw number.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static ActivityHceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityHceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout parameters
        // for the root. With attachToRoot true the inflater would return the parent, and bind
        // would then search the wrong view.
        View inflate = inflater.inflate(R.layout.activity_hce, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }

        return bind(inflate);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
