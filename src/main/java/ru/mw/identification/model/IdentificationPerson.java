/*
 * Abstract base for identification records. Jackson deserializes each record into a QIWI or AKB
 * subtype chosen by the bankAlias property, ignoring unknown JSON properties. The base holds the
 * name, birth date, verification status, passport-expired flag and level shared by both subtypes.
 * Conversion to and from the backend form, the id, the alias and the personal data list are left
 * to the subtypes. The level, combined with the expired flag, drives the detailed type, the
 * analytic type and the mapped status code.
 */
package ru.mw.identification.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes({
        // These names must equal the constants below, because bankAlias values are also compared
        // with QIWI_TYPE to pick the QIWI record.
        @JsonSubTypes.Type(value = IdentificationPersonQiwiDto.class, name = IdentificationPerson.QIWI_TYPE),
        @JsonSubTypes.Type(value = IdentificationPersonAkbDto.class, name = IdentificationPerson.AKB_TYPE),
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "bankAlias")
public abstract class IdentificationPerson {

    public static final String QIWI_TYPE = "QIWI";
    public static final String AKB_TYPE = "AKB";
    @JsonIgnore
    public static final String STATUS_SUCCESS = "SUCCESS";
    @JsonIgnore
    public static final String STATUS_IN_PROGRESS = "IN_PROGRESS";
    @JsonIgnore
    public static final String STATUS_NEED_SECOND_DOCUMENT = "NEED_SECOND_DOCUMENT";
    @JsonIgnore
    public static final String STATUS_FAILED = "FAILED";
    @JsonIgnore
    public static final String STATUS_UNKNOWN = "UNKNOWN";

    @JsonProperty("firstName")
    protected String firstName;
    @JsonProperty("middleName")
    protected String middleName;
    @JsonProperty("lastName")
    protected String lastName;
    @JsonProperty("verificationStatus")
    protected String verificationStatus;

    @JsonProperty("passportExpired")
    protected Boolean passportExpired;
    @JsonProperty("birthDate")
    protected String birthDate;
    @JsonProperty("level")
    protected String level;

    // Held only in memory; JsonIgnore keeps it out of both reading and writing.
    @JsonIgnore
    private String identificationTypeTitle;

    // Returns this so it can be chained, as the model does after toBackendFormat before saving.
    public IdentificationPerson withVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
        return this;
    }

    @JsonIgnore
    public abstract IdentificationPerson fromBackendFormat();

    public abstract IdentificationPerson toDto();

    @JsonIgnore
    @NotNull
    public String getFirstName() {
        // The field itself is replaced, so a null or empty name is stored as "" from the first
        // read on.
        if (TextUtils.isEmpty(firstName)) {
            firstName = "";
        }
        return firstName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    // Source retention means the marker is dropped at compile time and has no effect at run time.
    @JsonIgnore
    @Retention(RetentionPolicy.SOURCE)
    public @interface DebugOnly {
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public abstract boolean isVerified();

    public abstract String getId();

    public abstract String getBankAlias();

    @JsonIgnore
    @NotNull
    public String getLastName() {
        if (TextUtils.isEmpty(lastName)) {
            lastName = "";
        }
        return lastName;
    }

    // A missing flag reads as false. getIdentificationTypeAnalytic passes on the raw field
    // instead, which may be null.
    public Boolean isPassportExpired() {
        return passportExpired == null ? false : passportExpired;
    }

    @JsonIgnore
    @NotNull
    public String getMiddleName() {
        if (TextUtils.isEmpty(middleName)) {
            middleName = "";
        }
        return middleName;
    }

    @JsonIgnore
    public abstract ArrayList<Pair2<String, String>> getPersonalDataList();

    public @Nullable
    String getVerificationStatus() {
        return verificationStatus;
    }

    @JsonIgnore
    public abstract IdentificationPerson toBackendFormat();

    // Returns the raw level, without the limited form that getTypeDetailed gives for an expired
    // passport.
    @JsonIgnore
    public String getIdentificationType() {
        return level;
    }

    // For an expired passport, VERIFIED becomes VERIFIED_LIMITED, FULL becomes FULL_LIMITED,
    // SIMPLE stays SIMPLE and any other level gives null. Otherwise the level is returned as is.
    // Example: level "FULL" with passportExpired true gives "FULL_LIMITED"; with passportExpired
    // null it gives "FULL".
    @JsonIgnore
    public String getTypeDetailed() {
        if (isPassportExpired() != null && isPassportExpired()) {
            switch (level) {
                case "VERIFIED":
                    return "VERIFIED_LIMITED";
                case "FULL":
                    return "FULL_LIMITED";
                case "SIMPLE":
                    return level;
                default:
                    return null;
            }
        }

        return level;
    }

    @JsonIgnore
    public String getIdentificationTypeAnalytic() {
        return Utils.formatExpired(level, passportExpired);
    }

    @JsonIgnore
    public void setIdentificationTypeTitle(String identificationTypeTitle) {
        this.identificationTypeTitle = identificationTypeTitle;
    }

    @JsonIgnore
    public String getIdentificationTypeTitle() {
        return identificationTypeTitle;
    }

    // Maps only the raw level through Utils.getAccountStatusCode; the expired flag is not
    // considered.
    @JsonIgnore
    public int getMappedIdentificationType() {
        return Utils.getAccountStatusCode(level);
    }
}
