/*
 * A TextWatcher whose afterTextChanged does all the work after each edit: it ignores nested calls,
 * formats the text through PhoneNumberUtils2, and reports the country id found for it to the
 * CountryListener. That id is reported as found when isPossible accepts it, and as unsupported or
 * lost otherwise.
 */
package ru.mw.authentication.utils.phonenumbers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

/**
 * Formats a phone field as it is typed and tells its listener which country of possibleCountries
 * the number is of (WalletNumberField).
 */
public class PhoneNumberWatcher implements TextWatcher {

    public interface CountryListener {
        /** countryId of the list; fullPhone when the number is complete and valid. */
        void onCountryFound(int countryId, boolean fullPhone);

        void onUnsupportedCountryCode();

        void onCountryLost();
    }

    private final PhoneNumberUtils2 utils;
    private final int[] possibleCountries;
    private CountryListener countryListener;
    private boolean formatting;

    public PhoneNumberWatcher(Context context, int[] possibleCountries) {
        this.utils = PhoneNumberUtils2.getInstance(context);
        // A null list becomes an empty array, so getPossibleCountries never returns null and every
        // country is allowed.
        this.possibleCountries = possibleCountries != null ? possibleCountries : new int[0];
    }

    public PhoneNumberWatcher(Context context, List<Integer> possibleCountries) {
        // toArray passes null through unchanged, and the other constructor then turns it into the
        // empty array.
        this(context, toArray(possibleCountries));
    }

    public void setCountryListener(CountryListener countryListener) {
        this.countryListener = countryListener;
    }

    public int[] getPossibleCountries() {
        return possibleCountries;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If utils.format edits s, Android calls the watcher again for that edit; this flag makes
        // the nested call return at once.
        if (formatting) {
            return;
        }
        formatting = true;
        String text = s.toString();
        // Text with no digits, such as "" or "+ (", is never formatted and always reports a lost
        // country.
        if (PhoneNumberUtils2.digitsOf(text).isEmpty()) {
            formatting = false;
            if (countryListener != null) {
                countryListener.onCountryLost();
            }
            return;
        }
        utils.format(s);
        formatting = false;

        int countryId = utils.getCountryIdByNumber(text);
        if (countryListener == null) {
            return;
        }
        // Id 0 means no country of the list; a number that still parses without a default region
        // is reported as unsupported, otherwise as lost.
        if (countryId == 0) {
            if (utils.parse(text, null) != null) {
                countryListener.onUnsupportedCountryCode();
            } else {
                countryListener.onCountryLost();
            }
        } else if (isPossible(countryId)) {
            countryListener.onCountryFound(countryId, utils.isValidNumber(text));
        } else {
            countryListener.onUnsupportedCountryCode();
        }
    }

    private boolean isPossible(int countryId) {
        // An empty list sets no limit: id 7 with {} gives true, while id 7 with {3, 5} gives
        // false.
        if (possibleCountries.length == 0) {
            return true;
        }
        for (int id : possibleCountries) {
            if (id == countryId) {
                return true;
            }
        }
        return false;
    }

    private static int[] toArray(List<Integer> list) {
        if (list == null) {
            return null;
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            // Unboxing a null element here throws NullPointerException.
            result[i] = list.get(i);
        }
        return result;
    }
}
