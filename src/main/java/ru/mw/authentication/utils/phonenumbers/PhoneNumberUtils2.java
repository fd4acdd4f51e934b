package ru.mw.authentication.utils.phonenumbers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ru.mw.authentication.utils.CountryRegistry;
import ru.mw.authentication.utils.PhoneRegions;

/**
 * Phone numbers of the wallet: which country of the country list (res/xml/countries.xml, ids
 * R.id.country_*) a number belongs to, its validity and its display form. Written from its users
 * (the payment fields and forms, AuthSession, the bills, the PIN screens' analytics); numbering
 * rules come from libphonenumber. A country of the list is joined to its region by its id's name:
 * R.id.country_ru is region "RU". A country name resource passed to the checks (R.string.country_ru_name)
 * holds the region code ("RU").
 */
public class PhoneNumberUtils2 {

    private static final String ACCOUNT_TYPE = "ru.mw.account";
    private static final String COUNTRY_ID_PREFIX = "country_";

    /** Mobile country codes of the countries the app knows a phone prefix for. */
    private static final Map<String, String> MCC_REGIONS = new HashMap<>();

    static {
        MCC_REGIONS.put("250", "RU");
        MCC_REGIONS.put("401", "KZ");
        MCC_REGIONS.put("255", "UA");
        MCC_REGIONS.put("257", "BY");
        MCC_REGIONS.put("434", "UZ");
        MCC_REGIONS.put("437", "KG");
        MCC_REGIONS.put("436", "TJ");
        MCC_REGIONS.put("283", "AM");
        MCC_REGIONS.put("259", "MD");
        MCC_REGIONS.put("400", "AZ");
    }

    private static PhoneNumberUtils2 instance;

    protected final Context context;
    protected final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

    protected PhoneNumberUtils2(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized PhoneNumberUtils2 getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberUtils2(context);
        }
        return instance;
    }

    public static PhoneNumberUtils2 get(Context context) {
        return getInstance(context);
    }

    /**
     * The calling code ("7") of the wallet account's number, "" while there is no account or no
     * instance was made yet.
     */
    public static String getCountryCode() {
        PhoneNumberUtils2 utils = instance;
        if (utils == null) {
            return "";
        }
        Account[] accounts = AccountManager.get(utils.context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            return "";
        }
        Phonenumber.PhoneNumber number = utils.parse(accounts[0].name, null);
        return number == null ? "" : String.valueOf(number.getCountryCode());
    }

    /** The country id (R.id.country_*) of the account's number, 0 when unknown. */
    public int getCountryCode(Account account) {
        return getCountryIdByAccount(account);
    }

    public int getCountryId(Account account) {
        return getCountryIdByAccount(account);
    }

    public int getCountryIdByAccount(Account account) {
        return account == null ? 0 : getCountryIdByNumber(account.name);
    }

    /** The country id (R.id.country_*) of the number, 0 when it is of no country of the list. */
    public int getCountryIdByNumber(String number) {
        return countryIdOfRegion(regionOf(parse(number, null)));
    }

    /** The country of the list with that id, null when there is none. */
    public Country getCountry(int countryId) {
        String region = regionOfCountryId(countryId);
        if (region == null) {
            return null;
        }
        return new Country(countryId, util.getCountryCodeForRegion(region));
    }

    public PhoneInfo getPhoneInfo(int countryId) {
        String region = regionOfCountryId(countryId);
        String code = region == null ? "" : String.valueOf(util.getCountryCodeForRegion(region));
        return new PhoneInfo(countryId, code, region);
    }

    /**
     * The calling code ("7") of the country with that mobile country code. An unknown MCC (no SIM,
     * emulator) gives Russia's, since "8" is the Russian trunk prefix that callers replace with it.
     */
    public String getPhoneCodeByMcc(String mcc) {
        String region = MCC_REGIONS.get(mcc);
        return String.valueOf(util.getCountryCodeForRegion(region != null ? region : "RU"));
    }

    /** "+79123456789" gives "+7 912 345-67-89"; text that is no number comes back as it is. */
    public String format(String number) {
        if (TextUtils.isEmpty(number) || !number.matches("[+\\d\\s()\\-]*")) {
            return number;
        }
        String digits = digitsOf(number);
        if (digits.isEmpty()) {
            return number;
        }
        AsYouTypeFormatter formatter = util.getAsYouTypeFormatter("ZZ");
        String result = formatter.inputDigit('+');
        for (char c : internationalDigits(number, digits).toCharArray()) {
            result = formatter.inputDigit(c);
        }
        return result;
    }

    /** Formats the text in place. */
    public void format(Editable editable) {
        String formatted = format(editable.toString());
        if (formatted != null && !formatted.equals(editable.toString())) {
            editable.replace(0, editable.length(), formatted);
        }
    }

    public String formatNumber(String number) {
        return format(number);
    }

    /** The number as sent to the server: "+" and its digits ("+79123456789"). */
    public String normalizeNumber(String number) {
        Phonenumber.PhoneNumber parsed = parse(number, null);
        if (parsed != null) {
            return util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
        }
        String digits = digitsOf(number);
        return digits.isEmpty() ? "" : "+" + digits;
    }

    public boolean isValid(String number) {
        return isValidNumber(number);
    }

    public boolean isValidNumber(String number) {
        Phonenumber.PhoneNumber parsed = parse(number, null);
        return parsed != null && util.isValidNumber(parsed);
    }

    /** Valid and of the country whose region code countryNameRes holds. */
    public boolean isValidNumber(int countryNameRes, Context context, String number) {
        return isSameCountry(countryNameRes, context, number) && isValidNumber(number);
    }

    /** Whether the number is of the country whose region code countryNameRes holds. */
    public boolean isSameCountry(int countryNameRes, Context context, String number) {
        String region = regionOf(parse(number, null));
        return region != null && region.equalsIgnoreCase(context.getString(countryNameRes));
    }

    public boolean isAccountOfCountry(int countryNameRes, Context context, String accountName) {
        return isSameCountry(countryNameRes, context, accountName);
    }

    /** The region of the number's country, with its default currency; null when unknown. */
    public PhoneRegions.Region getRegion(Context context, String number) {
        int countryId = getCountryIdByNumber(number);
        CountryRegistry.Country country = CountryRegistry.getInstance(context).get(countryId);
        if (country == null) {
            return null;
        }
        Currency currency = country.getDefaultCurrency() != null ? country.getDefaultCurrency() : country.getCurrency();
        return new PhoneRegions.Region(currency);
    }

    // --- shared by the helpers of this package ---

    /**
     * Reads a number written with "+" and its calling code, with digits only ("79123456789") or
     * with the Russian trunk prefix ("89123456789"); defaultRegion reads a national number.
     */
    protected Phonenumber.PhoneNumber parse(String number, String defaultRegion) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        String digits = digitsOf(number);
        if (digits.isEmpty()) {
            return null;
        }
        try {
            if (defaultRegion != null && number.trim().charAt(0) != '+') {
                return util.parse(digits, defaultRegion);
            }
            return util.parse("+" + internationalDigits(number, digits), "ZZ");
        } catch (NumberParseException e) {
            return null;
        }
    }

    protected String regionOf(Phonenumber.PhoneNumber number) {
        if (number == null) {
            return null;
        }
        String region = util.getRegionCodeForNumber(number);
        if (region == null || PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region)) {
            region = util.getRegionCodeForCountryCode(number.getCountryCode());
        }
        return "ZZ".equals(region) ? null : region;
    }

    protected int countryIdOfRegion(String region) {
        if (region == null) {
            return 0;
        }
        for (Integer id : CountryRegistry.getInstance(context).keySet()) {
            if (id != null && id != 0 && region.equalsIgnoreCase(regionOfCountryId(id))) {
                return id;
            }
        }
        return 0;
    }

    protected String regionOfCountryId(int countryId) {
        if (countryId == 0) {
            return null;
        }
        try {
            String name = context.getResources().getResourceEntryName(countryId);
            if (name.startsWith(COUNTRY_ID_PREFIX)) {
                return name.substring(COUNTRY_ID_PREFIX.length()).toUpperCase(Locale.ROOT);
            }
        } catch (Resources.NotFoundException e) {
            // not a country of the list
        }
        return null;
    }

    protected static String digitsOf(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /** A number without "+" that starts with the Russian trunk prefix 8 gets the calling code 7. */
    private static String internationalDigits(String number, String digits) {
        if (number.trim().charAt(0) != '+' && digits.length() == 11 && digits.charAt(0) == '8') {
            return "7" + digits.substring(1);
        }
        return digits;
    }

    /** A country of the country list with its calling code. */
    public static class Country {
        private final int id;
        private final int phoneCode;

        Country(int id, int phoneCode) {
            this.id = id;
            this.phoneCode = phoneCode;
        }

        /** The country id (R.id.country_*). */
        public int getIndex() {
            return id;
        }

        public int getPhoneCode() {
            return phoneCode;
        }
    }
}
