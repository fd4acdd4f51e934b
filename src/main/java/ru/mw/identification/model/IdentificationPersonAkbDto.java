/*
 * Holds the personal data of one AKB identification: Jackson binds id, passport and iin from JSON,
 * and the base class supplies the names, birth date and level. toBackendFormat and
 * fromBackendFormat convert between the display date format dd.MM.yyyy and the backend format
 * yyyy-MM-dd, and the object moves between Android components as a Parcelable. The with methods
 * change the object and return this, so the conversion methods change the object they are called
 * on.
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
public class IdentificationPersonAkbDto extends IdentificationPerson implements Parcelable {

    /**
     * Builds instances from a parcel through the parcel constructor; arrays are typed as the base
     * class.
     */
    public static final Creator<IdentificationPerson> CREATOR = new Creator<IdentificationPerson>() {
        public IdentificationPerson createFromParcel(final Parcel in) {
            return new IdentificationPersonAkbDto(in);
        }

        public IdentificationPerson[] newArray(final int size) {
            return new IdentificationPerson[size];
        }
    };

    /**
     * Stored as a Long, unlike the string id of the QIWI variant.
     */
    @JsonProperty("id")
    private Long personId;

    @JsonProperty("passport")
    private String passport;

    @JsonProperty("iin")
    private String iin;

    public IdentificationPersonAkbDto() {
    }

    /**
     * Copies every field into a new object except personId, so getId on the copy yields the text
     * null.
     */
    @Override
    public IdentificationPerson toDto() {
        return new IdentificationPersonAkbDto()
                .withBirthDate(birthDate)
                .withFirstName(firstName)
                .withLastName(lastName)
                .withMiddleName(middleName)
                .withPassport(passport)
                .withType(level)
                .withIin(iin);
    }

    @Override
    public boolean isVerified() {
        // Returns true as soon as any one of the six fields is non-empty; null and empty strings
        // both count as absent.
        final String[] checkParts = {birthDate, firstName, lastName, middleName, passport, iin};
        for (final String s : checkParts) {
            if (!TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    @Override
    public ArrayList<Pair2<String, String>> getPersonalDataList() {
        ArrayList<Pair2<String, String>> personalData = new ArrayList<>();
        String lastName = this.getLastName();
        final String firstName = this.getFirstName();
        final String middleName = this.getMiddleName();

        // Only the last name is masked, and the first and middle names are shown whole. When all
        // three are empty the string is just two spaces, trim empties it, and the name row is
        // skipped.
        final String name = (Utils.maskPhone(lastName, false) + " " + firstName + " " +
                middleName).trim();

        if (!name.isEmpty()) {
            personalData.add(new Pair2("ФИО", name));
        }
        // The birth date and document rows are always added, even when their values are missing.
        personalData.add(new Pair2("Дата рождения", Utils.maskPhoneKeepingLast(getBirthDate())));
        personalData.add(new Pair2("Паспорт", Utils.maskPhoneKeepingLast(getPassport())));
        personalData.add(new Pair2(" ИИН", Utils.maskPhoneKeepingLast(getIin())));
        return personalData;
    }

    @JsonIgnore
    @Override
    public IdentificationPerson toBackendFormat() {
        // Changes this object in place: the passport keeps digits only, and a non-null birth date
        // is rewritten, e.g. 05.03.1990 becomes 1990-03-05.
        IdentificationPersonAkbDto result = this.withPassport(Utils.digitsOnly(
                this.getPassport()));

        if (result.getBirthDate() != null) {
            result = result.withBirthDate(
                    Utils.convertDateFormat(result.getBirthDate(), "dd.MM.yyyy", "yyyy-MM-dd")
            );
        }
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Seven strings in a fixed order, which the parcel constructor must read back in the same
        // order; personId is not written, so it is lost across a parcel.
        dest.writeString(birthDate);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(passport);
        dest.writeString(level);
        dest.writeString(iin);
    }

    public IdentificationPersonAkbDto(final Parcel in) {
        birthDate = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        passport = in.readString();
        level = in.readString();
        iin = in.readString();
    }

    @Override
    @JsonIgnore
    public IdentificationPersonAkbDto fromBackendFormat() {
        // Reverses toBackendFormat for the date only, e.g. 1990-03-05 becomes 05.03.1990; the
        // passport is left as it is.
        return this.withBirthDate(
                Utils.convertDateFormat(this.getBirthDate(), "yyyy-MM-dd", "dd.MM.yyyy")
        );
    }

    @Override
    public String getBankAlias() {
        return "AKB";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @JsonIgnore
    public String getId() {
        // An unset id yields the text null rather than a null reference.
        return String.valueOf(personId);
    }

    @Override
    @JsonIgnore
    public String getIdentificationType() {
        return level;
    }

    @JsonIgnore
    public String getPassport() {
        return passport;
    }

    public String getIin() {
        return iin;
    }

    @JsonIgnore
    public IdentificationPersonAkbDto withBirthDate(final String birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonAkbDto withFirstName(final String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * Returns the base type, so the AKB-specific with methods cannot be chained after it without a
     * cast.
     */
    @JsonIgnore
    public IdentificationPerson withId(final Long id) {
        this.personId = id;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonAkbDto withIin(final String iin) {
        this.iin = iin;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonAkbDto withLastName(final String lastName) {
        this.lastName = lastName;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonAkbDto withMiddleName(final String middleName) {
        this.middleName = middleName;
        return this;
    }

    @JsonIgnore
    public IdentificationPersonAkbDto withPassport(final String passport) {
        this.passport = passport;
        return this;
    }

    /**
     * Sets the inherited level field, which getIdentificationType returns.
     */
    @JsonIgnore
    public IdentificationPersonAkbDto withType(final String level) {
        this.level = level;
        return this;
    }
}
