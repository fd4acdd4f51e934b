/*
 * Builds the pop-up shown after a payment becomes regular: a custom layout with an icon, a title,
 * text naming the schedule day, provider and amount, and two buttons. Edit opens the payment's
 * edit screen or the favourites list. Close only reports analytics. Both then call onSuccess on
 * the result callback. The FavouritePayment is attached under "regular_payment_postpay", the same
 * key the edit callback looks up in its bundle.
 */
package ru.mw.postpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.joda.time.DateTime;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.mvi.view.FavouritesListActivity;

import rx.subscriptions.CompositeSubscription;

public class RegularPaymentDialogFactory {
    public static PopUpDialogFragment.PopUpBuilder createRegularPaymentDialog(FavouritePayment favPayment, FragmentActivity activity) {
        PopUpDialogFragment.PopUpBuilder popUpBuilder = PopUpDialogFragment.PopUpBuilder.builder();
        // Provider id and name are read once into final locals so both button callbacks can report
        // them to analytics.
        final Long providerId = Long.valueOf(favPayment.getProviderId());
        final String providerName = favPayment.getProviderName();
        String templateString = null;
        // Last-day schedules use the lastday text, and a non-zero day uses the day-of-month text.
        // An interval whose day is 0 and is not last-day leaves the text null. With no schedule or
        // interval, the day comes from getDayOfMonth() of a new DateTime.
        if (favPayment.getScheduleTask() != null && favPayment.getScheduleTask().getInterval() != null) {
            if (favPayment.getScheduleTask().getInterval().isLastDay()) {
                templateString = activity.getString(R.string.regular_payment_enabled_text_lastday, favPayment.getProviderName(), favPayment.getAmount().toString());
            } else if (favPayment.getScheduleTask().getInterval().getDay() != 0) {
                templateString = activity.getString(R.string.regular_payment_enabled_text, String.valueOf(favPayment.getScheduleTask().getInterval().getDay()), favPayment.getProviderName(), favPayment.getAmount().toString());
            }
        } else {
            DateTime day = new DateTime();
            templateString = activity.getString(R.string.regular_payment_enabled_text, String.valueOf(day.getDayOfMonth()), favPayment.getProviderName(), favPayment.getAmount().toString());
        }
        return popUpBuilder
                .setCustomViewRes(R.layout.fragment_postpay_regular_pay)
                .setIconRes(R.drawable.ic_regular_payment)
                .addCallbackButtonWithTitle(R.string.regular_payment_edit, R.layout.widget_qiwi_button_1, new PopUpDialogFragment.CallbackAction() {
                    @Override
                    public void executeCallback(FragmentActivity activity, Bundle bundle, CompositeSubscription pending, PopUpDialogFragment.ResultCallback resultCallback) {
                        // The callback's own activity parameter shadows the factory argument, so
                        // analytics and navigation use the activity passed at click time.
                        AnalyticsDispatcher.getInstance().trackAmountEvent(activity, activity.getString(R.string.regularPayForAnalitic), "Regular edit", null, providerId, providerName);
                        // If a FavouritePayment is stored under "regular_payment_postpay", its
                        // string id is parsed to a long and the edit intent is opened;
                        // Long.parseLong throws NumberFormatException for a non-numeric id.
                        // Without that payment, the favourites list opens through ACTION_VIEW on
                        // FAVOURITES_URI.
                        activity.startActivity(
                                (bundle != null && bundle.getSerializable("regular_payment_postpay") != null) ?
                                        PaymentActivity.newFavouriteEditIntent(
                                                Long.parseLong(((FavouritePayment) bundle.getSerializable("regular_payment_postpay")).getId()), true)
                                        :
                                        new Intent(Intent.ACTION_VIEW, FavouritesListActivity.FAVOURITES_URI)
                        );
                        // onSuccess runs after startActivity returns, whichever screen was chosen.
                        resultCallback.onSuccess();
                    }
                })
                .setHasCancelButton(false)
                .addCallbackButtonWithTitle(R.string.close, R.layout.widget_qiwi_button_2_borderless, (dialogActivity, bundle, pending, resultCallback) ->
                        onRegularPaymentClose(providerId, providerName, dialogActivity, bundle, pending, resultCallback))
                .setTitleRes(R.string.regular_payment_enabled_title)
                .setText(templateString)
                .putExtra("regular_payment_postpay", favPayment);
    }

    /**
     * The Close path reports "Regular close" with 2L in the value slot, where Edit passes null. It
     * then signals success, so both buttons finish through the same callback.
     */
    private static void onRegularPaymentClose(Long providerId, String providerName, FragmentActivity activity, Bundle bundle, CompositeSubscription pending, PopUpDialogFragment.ResultCallback resultCallback) {
        AnalyticsDispatcher.getInstance().trackAmountEvent(activity, activity.getString(R.string.regularPayForAnalitic), "Regular close", 2L, providerId, providerName);
        resultCallback.onSuccess();
    }
}
