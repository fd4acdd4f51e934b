package ru.mw.authentication.utils.phonenumbers;

import android.content.Context;

/**
 * Gives a typed number in the form the server takes ("+79123456789"); FastAuthPresenter calls it.
 */
public class PhoneNumberFormatter {

    private final PhoneNumberUtils2 utils;

    private PhoneNumberFormatter(Context context) {
        utils = PhoneNumberUtils2.getInstance(context);
    }

    public static PhoneNumberFormatter getInstance(Context context) {
        return new PhoneNumberFormatter(context);
    }

    public String formatForProtocol(String phone) {
        return utils.normalizeNumber(phone);
    }
}
