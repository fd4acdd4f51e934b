/*
 * Turns a post-payment URI into an Intent using its "qwpostpay" query parameter. "premiumpostpay"
 * maps straight to an activity. "regularpay" builds a PopUpBuilder that a PostPayActivity receives
 * as an extra. That popup can put a favourite payment on a monthly schedule or close it. The
 * static regularPayEnabled flag is shared between these builders and their button callbacks to
 * ignore repeat taps on the enable button.
 */
package ru.mw.payment.fields;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.joda.time.DateTime;

import app.payments.PaymentMethod2;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.postpay.PopUpDialogFragment;
import ru.mw.postpay.PostPayActivity;
import ru.mw.postpay.RegularPaymentDialogFactory;
import ru.mw.premium.PremiumPostPayInfoActivity;
import ru.mw.jalvanex.payment.Payment;

import rx.subscriptions.CompositeSubscription;

public class PostPayDeeplinkResolver {
    public final static String POSTPAY_DEEP_LINK = "qwpostpay";
    private final static String GROUP_ALIAS_ARGUMENT = "group_alias_argument";
    public final static String POSTPAY_PREMIUM_PAYINFO = "premiumpostpay";
    public final static String POSTPAY_REGULAR_PAY = "regularpay";
    /**
     * Static, so shared by every popup: reset to false whenever the regular-pay builder is made,
     * set true by the first accepted enable tap, and set back to false when the update fails.
     */
    private static boolean regularPayEnabled;

    /**
     * Only "premiumpostpay" has a direct activity; any other name gives null.
     */
    private static Class findActivity(String deepLinkName) {
        switch (deepLinkName) {
            case POSTPAY_PREMIUM_PAYINFO:
                return PremiumPostPayInfoActivity.class;
        }
        return null;
    }

    /**
     * Only "regularpay" yields a builder; any other name gives null.
     */
    private static PopUpDialogFragment.PopUpBuilder findFragment(String deepLinkName, final PostPayContext postPayContext) {
        switch (deepLinkName) {
            case POSTPAY_REGULAR_PAY:
                regularPayEnabled = false;
                final PopUpDialogFragment.PopUpBuilder popUpBuilder = PopUpDialogFragment.PopUpBuilder.builder();
                final String accountName = postPayContext.getAccount().name;
                final Long providerId = postPayContext.getProviderId();
                final String providerAlias = postPayContext.getProviderName();
                // The long provider name is preferred and falls back to the short one; it is the
                // key passed to getFavouritePayment below.
                String providerDisplayName = postPayContext.getProviderLongName() != null ? postPayContext.getProviderLongName() : postPayContext.getProviderName();
                // A null payment method counts as not mobile commerce, which selects the plain
                // icon and title.
                boolean isMobileCommerce = postPayContext.getPaymentMethod() != null && postPayContext.getPaymentMethod().getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE;

                popUpBuilder.setCustomViewRes(R.layout.fragment_postpay_regular_pay)
                        .setShowsDialog(false)
                        .setIconRes(isMobileCommerce ? R.drawable.ic_postpay_like_mobile_commerce : R.drawable.ic_postpay_like)
                        .setTitleRes(isMobileCommerce ? R.string.postpay_money_sent_mobile_commerce : R.string.postpay_money_sent);

                // The enable button is added only for repeatable payments whose "can_be_favourite"
                // argument is not "0"; a missing argument counts as allowed, and the arguments
                // bundle must not be null.
                if (!"0".equals(postPayContext.getArguments().getString("can_be_favourite")) && postPayContext.isRepeatablePayment()) {
                    popUpBuilder.setTextRes(R.string.postpay_enable_regular_pay_text);
                    popUpBuilder.addCallbackButtonWithTitle(R.string.enable_regular_pay, R.layout.widget_qiwi_button_1, (activityContext, args, subscription, action1) -> {
                        AnalyticsDispatcher.getInstance().trackAmountEvent(activityContext, activityContext.getString(R.string.regularPayForAnalitic), "Regular on", null, providerId, providerAlias);
                        // Needs the "extra_fav_payment" entry; while regularPayEnabled is true,
                        // further taps only record the analytics event.
                        if (args != null && args.containsKey("extra_fav_payment") && !regularPayEnabled) {
                            regularPayEnabled = true;
                            FavouritePayment favouritePayment = (FavouritePayment) args.getSerializable("extra_fav_payment");
                            if (favouritePayment != null) {
                                // The schedule day is the current day of the month capped at 29:
                                // on the 31st it becomes 29, on the 15th it stays 15.
                                int currentDay = new DateTime().getDayOfMonth();
                                if (currentDay > 29) {
                                    currentDay = 29;
                                }
                                favouritePayment.setScheduleTask(new FavouritesScheduleTask(currentDay));

                                // The update is added to the supplied subscription.
                                subscription.add(
                                        DefaultPaymentFragment.updateFavouritePayment(favouritePayment, favouritePayment.getId(), activityContext.getSupportFragmentManager(), accountName)
                                                .subscribe(payment -> {
                                                    // On success, the schedule status and next date are
                                                    // added as extras, listeners are notified, a new
                                                    // PostPayActivity shows the regular-payment dialog,
                                                    // and the button reports success; a null result is
                                                    // reported as a general error.
                                                    if (payment != null) {
                                                        payment.addExtra("schedule_status", payment.getScheduleTask().getStatus());
                                                        payment.addExtra("nextPaymentDate", payment.getScheduleTask().getNextPaymentDate());
                                                        DefaultPaymentFragment.onFavouritePaymentUpdated(payment, activityContext, accountName);
                                                        activityContext.startActivity(generateIntentWithActivity(RegularPaymentDialogFactory.createRegularPaymentDialog(payment, activityContext), activityContext));
                                                        action1.onSuccess();
                                                        return;
                                                    }
                                                    action1.onError(new Throwable(activityContext.getString(R.string.generalError)));
                                                }, throwable -> {
                                                    // Clearing the flag on failure lets the user tap
                                                    // enable again.
                                                    action1.onError(throwable);
                                                    regularPayEnabled = false;
                                                })
                                );
                            }
                        }
                    });
                }

                // The close button only records its analytics event with amount 1 and reports
                // success; the popup has no separate cancel button.
                popUpBuilder.addCallbackButtonWithTitle(R.string.close, R.layout.widget_qiwi_button_2_borderless, (activityContext, args, cSubscription, callback) -> {
                    AnalyticsDispatcher.getInstance().trackAmountEvent(activityContext, activityContext.getString(R.string.regularPayForAnalitic), "Regular close", 1l, providerId, providerAlias);
                    callback.onSuccess();
                }).setHasCancelButton(false);

                // The favourite payment is attached under the same key the enable callback looks
                // for, but only when the parent implements FavouritePaymentProvider.
                if (postPayContext.getParent() instanceof FavouritePaymentProvider) {
                    FavouritePayment favouritePayment = ((FavouritePaymentProvider) postPayContext.getParent()).getFavouritePayment(providerDisplayName);
                    popUpBuilder.putExtra("extra_fav_payment", favouritePayment);
                }

                return popUpBuilder;
        }
        return null;
    }

    /**
     * Wraps a builder into an Intent for PostPayActivity under "extra_fragment_builder".
     */
    private static Intent generateIntentWithActivity(PopUpDialogFragment.PopUpBuilder popUpBuilder, Context context) {
        Intent intent = new Intent(context, PostPayActivity.class);
        intent.putExtra("extra_fragment_builder", popUpBuilder);
        return intent;
    }

    public static Intent getIntentByDeepLinkName(String deepLinkName, Context context) {
        Class cl = findActivity(deepLinkName);
        if (cl != null) {
            return new Intent(context, cl);
        }
        return null;
    }

    /**
     * Returns null for a null URI, a missing "qwpostpay" parameter or an unknown name. An activity
     * mapping wins over a popup, and findFragment runs once for the test and again for the intent,
     * so the builder is built twice.
     */
    public static Intent getPostPayIntent(Uri uri, Context context, PostPayContext postPayContext) {
        if (uri != null) {
            String deeplinkPath = uri.getQueryParameter(POSTPAY_DEEP_LINK);
            if (deeplinkPath != null) {
                final Intent intent = PostPayDeeplinkResolver.getIntentByDeepLinkName(deeplinkPath, context);
                if (intent != null) {
                    return intent;
                } else if (PostPayDeeplinkResolver.findFragment(deeplinkPath, postPayContext) != null) {
                    return generateIntentWithActivity(PostPayDeeplinkResolver.findFragment(deeplinkPath, postPayContext), context);
                }
            }
        }
        return null;
    }

    /**
     * Carries what findFragment needs about the finished payment: account, provider id and names,
     * arguments, payment method, repeatability and the calling object.
     */
    public static class PostPayContext {
        private Account mAccount;
        private Bundle mArguments;
        private String mProviderName;
        private String mProviderLongName;
        private PaymentMethod2 mPaymentMethod;
        private Long mProviderId;
        /**
         * Checked for FavouritePaymentProvider to find the favourite payment to schedule.
         */
        Object parent;
        private boolean mIsRepeatablePayment;
        Payment mPayment;

        /**
         * isRepeatablePayment is unboxed into a boolean field, so it must not be null.
         */
        public PostPayContext(Account account, Long id, Bundle arguments, String name, String longName, PaymentMethod2 paymentMethod, Boolean isRepeatablePayment, Object parent) {
            this.mAccount = account;
            this.mProviderId = id;
            this.mArguments = arguments;
            this.mProviderName = name;
            this.mProviderLongName = longName;
            this.mPaymentMethod = paymentMethod;
            this.mIsRepeatablePayment = isRepeatablePayment;
            this.parent = parent;
        }

        public Account getAccount() {
            return mAccount;
        }

        public Bundle getArguments() {
            return mArguments;
        }

        public Object getParent() {
            return parent;
        }

        public PaymentMethod2 getPaymentMethod() {
            return mPaymentMethod;
        }

        public Long getProviderId() {
            return mProviderId;
        }

        public String getProviderLongName() {
            return mProviderLongName;
        }


        public String getProviderName() {
            return mProviderName;
        }


        public boolean isRepeatablePayment() {
            return mIsRepeatablePayment;
        }
    }

    /**
     * Implemented by the caller to supply the favourite payment for a provider display name.
     */
    public interface FavouritePaymentProvider {
        public FavouritePayment getFavouritePayment(String shortName);
    }

}
