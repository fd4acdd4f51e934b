package ru.mw.authentication.utils.phonenumbers;

import android.content.Context;

/**
 * Tells whether a number is of a given country (DashboardAdapter asks it for the account's number).
 */
public class CountryPhoneHelper {

    private static CountryPhoneHelper instance;

    private final PhoneNumberUtils2 utils;

    private CountryPhoneHelper(Context context) {
        utils = PhoneNumberUtils2.getInstance(context);
    }

    public static synchronized CountryPhoneHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CountryPhoneHelper(context);
        }
        return instance;
    }

    /** Whether the number is of the country whose region code countryNameRes holds. */
    public boolean showCountry(int countryNameRes, Context context, String number) {
        return utils.isSameCountry(countryNameRes, context, number);
    }
}
