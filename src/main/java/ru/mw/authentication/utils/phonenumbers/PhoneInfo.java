package ru.mw.authentication.utils.phonenumbers;

/**
 * The phone country of an account, as PhoneNumberUtils2.getPhoneInfo gives it (AuthSession).
 */
public class PhoneInfo extends PhoneNumberInfo {

    private final int countryId;

    public PhoneInfo(int countryId, String countryCode, String countryIso) {
        super(countryCode, countryIso);
        this.countryId = countryId;
    }

    /** The country's id in the country list (R.id.country_*), 0 when unknown. */
    public int getCountryId() {
        return countryId;
    }
}
