package ru.mw.authentication.utils.phonenumbers;

import android.content.Context;

/**
 * The phone field watcher of the old sign-in screen (AuthenticationActivity): formats the number
 * and shows the flag of its country, or none.
 */
public class PhoneNumberFormattingTextWatcher extends PhoneNumberWatcher {

    public interface OnCountryParsedFromPhoneListener {
        /** countryId of the list; isUnknown is never set here (an unsupported code loses the country). */
        void onCountryFound(int countryId, boolean isUnknown);

        void onCountryLost();
    }

    public PhoneNumberFormattingTextWatcher(Context context, int[] countries) {
        super(context, countries);
    }

    public void setCountryListener(final OnCountryParsedFromPhoneListener listener) {
        setCountryListener(listener == null ? null : new CountryListener() {
            @Override
            public void onCountryFound(int countryId, boolean fullPhone) {
                listener.onCountryFound(countryId, false);
            }

            @Override
            public void onUnsupportedCountryCode() {
                listener.onCountryLost();
            }

            @Override
            public void onCountryLost() {
                listener.onCountryLost();
            }
        });
    }
}
