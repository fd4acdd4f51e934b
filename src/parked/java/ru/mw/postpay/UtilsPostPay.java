/*
 * Builds the popup shown after a regular payment is set up: a message chosen from the payment's
 * schedule, plus edit and close buttons that each log an analytics event and then call the
 * dialog's result callback. The payment is stored in the builder under the key
 * regular_payment_postpay, the same key the edit button reads from its bundle.
 */
package ru.mw.postpay;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import org.joda.time.DateTime;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.favourites.FavouritesActivity;
import ru.mw.favourites.model.FavouritePayment;

import rx.subscriptions.CompositeSubscription;

public class UtilsPostPay
{
    public static PopUpDialogFragment.Builder buildRegularPaymentDialog(FavouritePayment favouritePayment, FragmentActivity fragmentActivity)
    {
        PopUpDialogFragment.Builder builder      = PopUpDialogFragment.Builder.create();
        // The id and name are read once here and captured by both button callbacks for their
        // analytics events.
        Long                       paymentID     = Long.valueOf(favouritePayment.getId());
        String                     paymentName   = favouritePayment.getName();
        String                     paymentStatus = null;
        // Without a schedule interval, the enabled text gets the value of new DateTime().ᐝ() as
        // its day argument.
        if (favouritePayment == null || favouritePayment.getSchedule() == null || favouritePayment.getSchedule().getInterval() == null)
        {
            paymentStatus = fragmentActivity.getString(R.string.regular_payment_enabled_text, String.valueOf((new DateTime().ᐝ())), favouritePayment.getName(), favouritePayment.getAmount().toString());
        }
        else
        {
            if (favouritePayment.getSchedule().getInterval().isLastDay())
            {
                paymentStatus = fragmentActivity.getString(R.string.regular_payment_enabled_text_lastday, favouritePayment.getName(), favouritePayment.getAmount().toString());
            }
            else if (favouritePayment.getSchedule().getInterval().getDay() != 0)
            {
                // For an interval with day 15 the arguments are "15", the name and the amount as
                // text. An interval that is neither last-day nor has a non-zero day leaves
                // paymentStatus null, and that null is what setMessage receives.
                paymentStatus = fragmentActivity.getString(R.string.regular_payment_enabled_text, String.valueOf(favouritePayment.getSchedule().getInterval().getDay()), favouritePayment.getName(), favouritePayment.getAmount().toString());
            }
        }
        return builder.setLayout(R.layout.popup_payment_success).setBackground(R.drawable
                .bg_payment_success).addButton(R.string.regular_payment_edit, R.layout.regular_right_button, new PopUpDialogFragment.PopUpCallback()
        {
            @Override
            public void onButtonPressed(FragmentActivity activity,
                                        final Bundle bundle,
                                        CompositeSubscription s,
                                        PopUpDialogFragment.ResultCallback callback)
            {
                Analytics.getInstance().trackMetrics(activity, activity.getString(R
                        .string.regularPayForAnalitic), "Regular edit", null, paymentID,
                        paymentName);
                // When a payment is stored, its provider id string is parsed as a long, for
                // example "4567" becomes 4567, to open PaymentActivity for that provider.
                // Otherwise a view intent for the favourites URI is started.
                Intent intent = bundle != null && bundle.getSerializable
                        ("regular_payment_postpay") != null ? PaymentActivity
                        .createIntent(Long.parseLong
                                (((FavouritePayment) bundle.getSerializable("regular_payment_postpay")).getProviderId()), true) : new Intent
                        (Intent.ACTION_VIEW, FavouritesActivity.FAVOURITES_URI);
                activity.startActivity(intent);
                callback.onResult();
            }
        }).setCancelable(false).addButton(R.string.close, R.layout.regular_left_button, (activity, bundle, s, callback) -> {
            // Unlike the edit event, the close event passes the value 2 to trackMetrics.
            Analytics.getInstance().trackMetrics(activity, activity.getString(R.string.regularPayForAnalitic), "Regular close", Long.valueOf(2l), paymentID, paymentName);
            callback.onResult();
        }).setTitle(R.string.regular_payment_enabled_title).setMessage(paymentStatus).putSerializable("regular_payment_postpay", favouritePayment);
    }
}
