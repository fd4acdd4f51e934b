package ru.mw.payment.fields;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.mw.insurance.postpaid_screen.InsurancePostpaidScreenActivity;
import ru.mw.premium.PremiumPostPayInfoActivity;

/**
 * Обеспечивает взаимодействие с постоплатой
 */
public class PostPay {
    /**
     * Параметр для перехода в апи постоплаты
     */
    public static final String POSTPAY_DEEP_LINK = "qwpostpay";

    /**
     * Accepted values of the qwpostpay parameter; matching is case-sensitive.
     */
    public static final String POSTPAY_INSURANCE  = "insurance";
    public static final String POSTPAY_PREMIUM_PAYINFO  = "premiumpostpay";

    /**
     * Выдаёт интент активити, которая соответствует строке перехода
     * @param deepLink ссылка перехода
     * @param context контекст
     * @return интент, null если нет подходящей активити
     */
    public static Intent getIntentByDeepLink(String deepLink, Context context) {
        return getIntentByDeepLink(Uri.parse(deepLink), context);
    }

    /**
     * Выдаёт интент активити, которая соответствует строке перехода
     * @param uriDeepLink ссылка перехода
     * @param context контекст
     * @return интент, null если нет подходящей активити
     */
    public static Intent getIntentByDeepLink(Uri uriDeepLink, Context context) {
        // A link is handled only when its qwpostpay query parameter names a known type. For
        // example, "insurance" opens InsurancePostpaidScreenActivity; anything else returns null.
        // getQueryParameter throws UnsupportedOperationException for a non-hierarchical URI.
        String apiType = uriDeepLink.getQueryParameter(POSTPAY_DEEP_LINK);
        // This null check is required because a switch on a null string throws
        // NullPointerException.
        if(apiType!=null) {
            Class intentClass = findActivity(apiType);
            if(intentClass!=null) {
                return new Intent(context, intentClass);
            }
        }
        return null;
    }

    private static Class findActivity(String apiType) {
        switch (apiType) {
            case POSTPAY_INSURANCE:
                return InsurancePostpaidScreenActivity.class;
            case POSTPAY_PREMIUM_PAYINFO:
                return PremiumPostPayInfoActivity.class;
        }
        return null;
    }
}
