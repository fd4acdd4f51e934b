/*
 * Holds the personal data of one QIWI identification: Jackson binds the document numbers into
 * fields, and the base class supplies the names and level. The birth date lives in its own field
 * mapped to the JSON key birthDate, and the getBirthDate override and every with, parcel and copy
 * path read or write that field instead of the base one. toBackendFormat and fromBackendFormat
 * convert the date between dd.MM.yyyy and yyyy-MM-dd in place, because the with methods change the
 * object and return this.
 */
package ru.mw.identification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IdentificationPersonQiwiDto extends IdentificationPerson implements Parcelable {

    /**
     * Recreates instances through the parcel constructor, so only the fields that were parceled
     * survive.
     */
    public static final Creator<IdentificationPerson> CREATOR = new Creator<IdentificationPerson>() {
        public IdentificationPerson createFromParcel(final Parcel in) {
            return new IdentificationPersonQiwiDto(in);
        }

        public IdentificationPerson[] newArray(final int size) {
            return new IdentificationPerson[size];
        }
    };

    /**
     * Kept as a string, so withId can copy it straight into another instance.
     */
    @JsonProperty("id")
    private String personId;

    @JsonProperty("inn")
    private String inn;

    @JsonProperty("oms")
    private String oms;

    @JsonProperty("passport")
    private String passport;

    @JsonProperty("snils")
    private String snils;

    /**
     * Separate from the base class's birth date field; the JSON key birthDate lands here.
     */
    @JsonProperty("birthDate")
    private String birthDate2;

    public IdentificationPersonQiwiDto() {
    }

    @Override
    public boolean isVerified() {
        // Unlike the AKB variant, an empty string counts as present here: only null values are
        // skipped, and any single non-null field makes the result true.
        final String[] checkParts = {birthDate2, firstName, inn, lastName, middleName, oms,
                passport, snils};
        for (final String s : checkParts) {
            if (s != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList<Pair2<String, String>> getPersonalDataList() {
        ArrayList<Pair2<String, String>> personalData = new ArrayList<>();
        String lastName = this.getLastName();

        // Only initials are kept for the first and middle names, e.g. Ivan becomes I.; an empty or
        // null name becomes an empty string, so a missing part leaves spaces, and trim removes
        // only those at the ends.
        final String firstName = !TextUtils.isEmpty(this.getFirstName()) ? this.getFirstName().
                substring(0, 1) + "." : "";
        final String middleName = !TextUtils.isEmpty(this.getMiddleName()) ? this.getMiddleName().
                substring(0, 1) + "." : "";

        final String name = (Utils.maskPhone(lastName, false) + " " + firstName + " " +
                middleName).trim();

        if (!name.isEmpty()) {
            personalData.add(new Pair2("ФИО", name));
        }
        // The birth date is shown unmasked. Each of the document numbers below goes through
        // maskPhoneKeepingLast.
        personalData.add(new Pair2("Дата рождения", getBirthDate()));
        personalData.add(new Pair2("Паспорт", Utils.maskPhoneKeepingLast(getPassport())));
        personalData.add(new Pair2("ИНН", Utils.maskPhoneKeepingLast(getInn())));
        personalData.add(new Pair2("СНИЛС", Utils.maskPhoneKeepingLast(getSnils())));
        personalData.add(new Pair2("ОМС", Utils.maskPhoneKeepingLast(getOms())));

        return personalData;
    }

    @Override
    public IdentificationPersonQiwiDto toDto() {
        // Copies every field, including the passport-expired flag and the id, but not
        // verificationStatus.
        return new IdentificationPersonQiwiDto()
                .withBirthDate(birthDate2)
                .withFirstName(firstName)
                .withLastName(lastName)
                .withMiddleName(middleName)
                .withInn(inn)
                .withOms(oms)
                .withSnils(snils)
                .withPassport(passport)
                .withType(level)
                .withFlag(passportExpired)
                .withId(personId);
    }

    @Override
    public IdentificationPerson toBackendFormat() {
        // Changes this object in place: the passport keeps digits only, and a non-null birth date
        // moves from dd.MM.yyyy to yyyy-MM-dd, e.g. 21.11.1985 becomes 1985-11-21.
        IdentificationPersonQiwiDto result = withPassport(Utils.digitsOnly(getPassport()));
        if (result.getBirthDate() != null) {
            result = result.withBirthDate(Utils.convertDateFormat(result.getBirthDate(), "dd.MM" +
                    ".yyyy", "yyyy-MM-dd"));
        }
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Nine strings whose order the parcel constructor must mirror; the id, the
        // passport-expired flag and verificationStatus are not parceled and are not read back.
        dest.writeString(birthDate2);
        dest.writeString(firstName);
        dest.writeString(inn);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(oms);
        dest.writeString(passport);
        dest.writeString(snils);
        dest.writeString(level);
    }

    public IdentificationPersonQiwiDto(final IdentificationPersonQiwiDto src) {
        // getId returns String.valueOf of the source id, so a null id arrives here as the text
        // null.
        personId = src.getId();
        inn = src.getInn();
        oms = src.getOms();
        passport = src.getPassport();
        snils = src.getSnils();
        firstName = src.getFirstName();
        lastName = src.getLastName();
        middleName = src.getMiddleName();
        birthDate2 = src.getBirthDate();
        passportExpired = src.isPassportExpired();
        // Unlike toDto, this copy constructor also carries verificationStatus.
        verificationStatus = src.getVerificationStatus();
        level = src.getIdentificationType();
    }

    public IdentificationPersonQiwiDto(final Parcel in) {
        birthDate2 = in.readString();
        firstName = in.readString();
        inn = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        oms = in.readString();
        passport = in.readString();
        snils = in.readString();
        level = in.readString();
    }

    @Override
    public String getBankAlias() {
        return "QIWI";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public IdentificationPerson fromBackendFormat() {
        // Converts only the date, e.g. 1985-11-21 becomes 21.11.1985; the passport stays as it is.
        return this.withBirthDate(Utils.convertDateFormat(this.getBirthDate(), "yyyy-MM-dd", "dd" +
                ".MM.yyyy"));
    }

    @JsonIgnore
    @Override
    public String getBirthDate() {
        // Returns the subclass field, so any caller of getBirthDate, including code typed against
        // the base class, sees the QIWI value.
        return birthDate2;
    }

    @JsonIgnore
    @Override
    public String getId() {
        return String.valueOf(personId);
    }

    @JsonIgnore
    @Override
    public String getIdentificationType() {
        return level;
    }

    @JsonIgnore
    public String getInn() {
        return inn;
    }

    @JsonIgnore
    public String getOms() {
        return oms;
    }


    @JsonIgnore
    public String getPassport() {
        return passport;
    }

    @JsonIgnore
    public String getSnils() {
        return snils;
    }

    /**
     * Sets the inherited passport-expired flag; toDto uses this method to carry the flag into the
     * copy.
     */
    public IdentificationPersonQiwiDto withFlag(final Boolean flag) {
        passportExpired = flag;
        return this;
    }

    /**
     * Same effect as withPassport, but without returning the object.
     */
    @JsonIgnore
    public void setPassport(String value) {
        this.passport = value;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withBirthDate(final String birthDate) {
        this.birthDate2 = birthDate;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withFirstName(final String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * Returns the QIWI type, so chaining can continue, unlike withId in the AKB variant.
     */
    @JsonIgnore
    public IdentificationPersonQiwiDto withId(final String id) {
        this.personId = id;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withInn(final String inn) {
        this.inn = inn;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withLastName(final String lastName) {
        this.lastName = lastName;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withMiddleName(final String middleName) {
        this.middleName = middleName;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withOms(final String oms) {
        this.oms = oms;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withPassport(final String passport) {
        this.passport = passport;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withSnils(final String snils) {
        this.snils = snils;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonQiwiDto withType(final String level) {
        this.level = level;
        return this;
    }
}
