/*
 * Holds a person's identification data (names, birth date, id, type and string fields named inn,
 * oms, passport and snils), maps it to and from JSON, and passes it between Android components as
 * a Parcelable. Jackson binds the annotated fields directly, while the accessors are excluded from
 * mapping. The fluent with-setters return the same instance, so calls can be chained while
 * building a request. The name getters replace a null or empty value with an empty string inside
 * the field itself.
 */
package ru.mw.identification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the input are skipped instead of failing deserialization, and with NON_NULL a
 * field left null, such as an unset id, is left out of the output instead of being written as
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IdentificationPersonDto implements Parcelable {

    @JsonProperty("birthDate")
    private String birthDate;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("inn")
    private String inn;
    @JsonProperty("lastName")
    private String lastName;
    @JsonProperty("middleName")
    private String middleName;
    @JsonProperty("oms")
    private String oms;
    @JsonProperty("passport")
    private String passport;
    @JsonProperty("snils")
    private String snils;
    @JsonProperty("type")
    private String type;

    /**
     * JsonIgnore on every accessor stops Jackson from also treating the getX and withX methods as
     * properties, so only the field annotations decide the JSON names.
     */
    @JsonIgnore
    public String getBirthDate() {
        return birthDate;
    }

    @JsonIgnore
    public IdentificationPersonDto withBirthDate(String birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    @JsonIgnore
    public String getFirstName() {
        // Normalizes in place: a null or empty firstName becomes "" and stays that way, so this
        // getter never returns null, and later serialization writes "" where the key would
        // otherwise have been omitted.
        firstName = TextUtils.isEmpty(firstName) ? "" : firstName;
        return firstName;
    }

    @JsonIgnore
    public IdentificationPersonDto withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    @JsonIgnore
    public Long getId() {
        return id;
    }

    @JsonIgnore
    public IdentificationPersonDto withId(Long id) {
        this.id = id;
        return this;
    }

    @JsonIgnore
    public String getInn() {
        return inn;
    }

    @JsonIgnore
    public IdentificationPersonDto withInn(String inn) {
        this.inn = inn;
        return this;
    }

    @JsonIgnore
    public String getLastName() {
        // As with firstName, reading lastName turns a null into a stored "", which changes what
        // later JSON output contains.
        lastName = TextUtils.isEmpty(lastName) ? "" : lastName;
        return lastName;
    }

    @JsonIgnore
    public IdentificationPersonDto withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    @JsonIgnore
    public String getMiddleName() {
        // Same in-place rule for middleName; merely calling the getter makes the key appear in
        // later output.
        middleName = TextUtils.isEmpty(middleName) ? "" : middleName;
        return middleName;
    }

    @JsonIgnore
    public IdentificationPersonDto withMiddleName(String middleName) {
        this.middleName = middleName;
        return this;
    }

    @JsonIgnore
    public String getOms() {
        return oms;
    }

    @JsonIgnore
    public IdentificationPersonDto withOms(String oms) {
        this.oms = oms;
        return this;
    }

    @JsonIgnore
    public String getPassport() {
        return passport;
    }

    @JsonIgnore
    public IdentificationPersonDto withPassport(String passport) {
        this.passport = passport;
        return this;
    }

    @JsonIgnore
    public String getSnils() {
        return snils;
    }

    @JsonIgnore
    public IdentificationPersonDto withSnils(String snils) {
        this.snils = snils;
        return this;
    }

    @JsonIgnore
    public String getType() {
        return type;
    }

    @JsonIgnore
    public IdentificationPersonDto withType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    // id is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor, which reads the same nine
        // strings in the same order; a new field has to go in at the same position in both places.
        dest.writeString(this.birthDate);
        dest.writeString(this.firstName);
        dest.writeString(this.inn);
        dest.writeString(this.lastName);
        dest.writeString(this.middleName);
        dest.writeString(this.oms);
        dest.writeString(this.passport);
        dest.writeString(this.snils);
        dest.writeString(this.type);
    }

    /**
     * Jackson needs this no-argument constructor to create an instance before filling its fields.
     */
    public IdentificationPersonDto() {
    }

    public IdentificationPersonDto(Parcel in) {
        // Reads in writeToParcel's order, so after a round trip id is null, and the name fields
        // may be null until their getters normalize them.
        this.birthDate = in.readString();
        this.firstName = in.readString();
        this.inn = in.readString();
        this.lastName = in.readString();
        this.middleName = in.readString();
        this.oms = in.readString();
        this.passport = in.readString();
        this.snils = in.readString();
        this.type = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * parcel.
     */
    public static final Parcelable.Creator<IdentificationPersonDto> CREATOR = new Parcelable.Creator<IdentificationPersonDto>() {
        @Override
        public IdentificationPersonDto createFromParcel(Parcel source) {
            return new IdentificationPersonDto(source);
        }

        @Override
        public IdentificationPersonDto[] newArray(int size) {
            return new IdentificationPersonDto[size];
        }
    };
}
