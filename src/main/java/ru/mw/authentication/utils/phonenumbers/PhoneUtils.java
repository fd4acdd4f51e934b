package ru.mw.authentication.utils.phonenumbers;

import android.accounts.Account;
import android.content.Context;
import android.text.Editable;

/**
 * The phone helper under the names the sign-in screens, the payment forms and the phone lists
 * call (written from its users); the work is PhoneNumberUtils2's. A "country index" or "country
 * code" here is the country id of the country list (R.id.country_*), 0 for none.
 */
public class PhoneUtils extends PhoneNumberUtils2 {

    private static PhoneUtils instance;

    private PhoneUtils(Context context) {
        super(context);
    }

    public static synchronized PhoneUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneUtils(context);
        }
        return instance;
    }

    /** The digits of the number only: "+7 (912) 345-67-89" gives "79123456789". */
    public static String normalize(String phone) {
        return digitsOf(phone);
    }

    public String formatPhoneNumber(String phone) {
        return format(phone);
    }

    public String formatPhone(String phone) {
        return format(phone);
    }

    /** A number written without its calling code is read as one of the country countryId. */
    public String formatPhone(String phone, int countryId) {
        return formatNumber(phone, countryId);
    }

    public String formatNumber(String phone, int countryId) {
        String region = regionOfCountryId(countryId);
        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsed = parse(phone, region);
        return parsed == null ? format(phone) : format(normalizeNumber("+" + parsed.getCountryCode() + parsed.getNationalNumber()));
    }

    public boolean isValidPhone(String phone) {
        return isValidNumber(phone);
    }

    public boolean isPhoneValid(String phone) {
        return isValidNumber(phone);
    }

    public boolean isValidNumber(String phone, int countryId) {
        return countryId != 0 && getCountryIdByNumber(phone) == countryId && isValidNumber(phone);
    }

    public boolean isValidForCountry(String phone, int countryId) {
        return isValidNumber(phone, countryId);
    }

    public String getDialCode(String mcc) {
        return getPhoneCodeByMcc(mcc);
    }

    public String getCallingCode(String mcc) {
        return getPhoneCodeByMcc(mcc);
    }

    /** The country of the list for that mobile country code, null when it is none of them. */
    public Country findCountryByMcc(String mcc) {
        for (Integer id : ru.mw.authentication.utils.CountryRegistry.getInstance(context).keySet()) {
            Country country = id == null ? null : getCountry(id);
            if (country != null && String.valueOf(country.getPhoneCode()).equals(getPhoneCodeByMcc(mcc))) {
                return country;
            }
        }
        return null;
    }

    public int getCountryIndex(String phone) {
        return getCountryIdByNumber(phone);
    }

    public int getCountryCode(String phone) {
        return getCountryIdByNumber(phone);
    }

    public int detectCountryCode(String phone) {
        return getCountryIdByNumber(phone);
    }

    public boolean isAccountInCountry(int countryNameRes, Context context, Account account) {
        return account != null && isSameCountry(countryNameRes, context, account.name);
    }

    public boolean isNumberFromCountry(int countryNameRes, Context context, String phone) {
        return isSameCountry(countryNameRes, context, phone);
    }

    public RegionFormatter getFormatterForRegion(int countryId) {
        return new RegionFormatter(countryId);
    }

    /**
     * Formats the text in place and gives the country id it found among regionIds (any country
     * when regionIds is null), 0 when none.
     */
    public int formatAndDetectRegion(Editable editable, int[] regionIds) {
        format(editable);
        int found = getCountryIdByNumber(editable.toString());
        if (regionIds == null) {
            return found;
        }
        for (int id : regionIds) {
            if (id == found) {
                return found;
            }
        }
        return 0;
    }

    /** Formats text as a number of one country. */
    public class RegionFormatter {
        private final int countryId;

        RegionFormatter(int countryId) {
            this.countryId = countryId;
        }

        public void format(Editable editable) {
            String formatted = formatNumber(editable.toString(), countryId);
            if (formatted != null && !formatted.equals(editable.toString())) {
                editable.replace(0, editable.length(), formatted);
            }
        }
    }
}
