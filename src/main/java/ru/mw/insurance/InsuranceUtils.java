/*
 * Insurance helpers: a cached device name lookup, wrappers over the default SharedPreferences, a
 * deep-link intent for the payment form, and a paid-status check over a list. The stored device
 * name and the PRICE_CHECKED flag together decide isPriceChecked.
 */
package ru.mw.insurance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaredrummler.android.device.DeviceName;

import java.util.List;

import ru.mw.R;
import ru.mw.insurance.api.object.Insurance;

import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;

public class InsuranceUtils {

    /**
     * Emits one name and then completes. A non-empty DEVICE_NAME preference is emitted at once;
     * otherwise DeviceName resolves the name in a callback, and the result is saved before it is
     * emitted, so later subscriptions read the cache.
     */
    public static Observable<String> observeDeviceName(final Context context) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!TextUtils.isEmpty(getStringPreference(context, "DEVICE_NAME"))) {
                    subscriber.onNext(getStringPreference(context, "DEVICE_NAME"));
                    subscriber.onCompleted();
                    return;
                }
                DeviceName.with(context).request((info, error) -> {
                    Utils.logException(error);
                    // For example, manufacturer "Maker" and name "Phone 5" become "Maker Phone 5".
                    String deviceName = info.manufacturer + " " + info.getName();
                    putStringPreference(context, "DEVICE_NAME", deviceName);
                    subscriber.onNext(deviceName);
                    subscriber.onCompleted();
                });
            }
        });
    }

    public static Boolean getBooleanPreference(Context context, String preference) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preference, false);
    }

    /**
     * A missing key reads as the empty string, which observeDeviceName and isPriceChecked treat as
     * not set.
     */
    public static String getStringPreference(Context context, String preference) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(preference, "");
    }

    /**
     * commit() writes synchronously, so the value is stored before observeDeviceName emits it.
     */
    public static void putStringPreference(Context context, String preference, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(preference, value).commit();
    }

    public static void putBooleanPreference(Context context, String preference, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(preference, value).commit();
    }

    /**
     * Returns false if the device name is empty, or if PRICE_CHECKED is unset or false.
     */
    public static boolean isPriceChecked(Context context) {
        return !getStringPreference(context, "DEVICE_NAME").isEmpty()
                && getBooleanPreference(context, "PRICE_CHECKED");
    }

    public static Intent createPaymentIntent(String id,
                                            String field,
                                            String idValue,
                                            String fieldValue,
                                            String amount,
                                            String currency, Context context) {
        // The provider id comes from an integer resource. For example, id "account", idValue "42",
        // field "phone", fieldValue "7" and amount "100" append &account=42&phone=7&amount=100
        // before the currency and the fixed flags.
        return new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("qiwi://payment/form.action?provider="
                        + context.getApplicationContext().getResources().getInteger(R.integer.providerInsurance)
                        + "&" + id + "=" + idValue
                        + "&" + field + "=" + fieldValue
                        + "&amount=" + amount
                        + "&currency=" + currency
                        + "&fixedamount=true&canbefavourite=false&qwpostpay=insurance&polling=true"));
    }

    public static boolean hasPaidInsurance(List<Insurance> insurances) {
        // Returns on the first status that upper-cases to PAID, so "paid" also counts. Null
        // statuses are skipped, and an empty list gives false.
        for (Insurance insurance : insurances) {
            if(insurance.getStatus() != null)
            if (insurance.getStatus().toUpperCase().equals("PAID"))
                return true;
        }
        return false;
    }
}
