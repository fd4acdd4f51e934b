package ru.mw.authentication.utils.phonenumbers;

/**
 * A phone number's country: its calling code ("7", "380", ...) and its region ISO code ("RU").
 * Read by Utils.getCountryCodePrefixId.
 */
public class PhoneNumberInfo {

    private final String countryCode;
    private final String countryIso;

    public PhoneNumberInfo(String countryCode, String countryIso) {
        this.countryCode = countryCode;
        this.countryIso = countryIso;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryIso() {
        return countryIso;
    }
}
