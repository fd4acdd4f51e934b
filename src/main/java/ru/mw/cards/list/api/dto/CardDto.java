/*
 * Maps one card record from the cards JSON API to and from Java with Jackson. Declared keys bind
 * to typed fields, undeclared keys are collected by the any-setter and written back as top-level
 * keys by the any-getter, and null fields are left out on output. getCardExpire builds a
 * CardExpiry from the separate month and year strings, or falls back to the older single
 * cardExpire string, and CardExpiry re-checks its values with the same two validators when they
 * are read.
 */
package ru.mw.cards.list.api.dto;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * With the any-setter below, undeclared keys go to setAdditionalProperty; ignoreUnknown keeps them
 * from failing the read if that setter is removed.
 */
@JsonIgnoreProperties(
        ignoreUnknown = true
)@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardDto {

    @JsonProperty("id")
    private Long id;
    @JsonProperty("maskedPan")
    private String maskedPan;
    @JsonProperty("fullPan")
    private String fullPan;
    @JsonProperty("status")
    private String status;
    /**
     * Older single-string expiry, read only by the fallback in getCardExpire when the month and
     * year fields do not both pass validation.
     */
    @JsonProperty("cardExpire")
    @Deprecated
    private String cardExpire;
    @JsonProperty("cardType")
    private String cardType;
    @JsonProperty("cardAlias")
    private String cardAlias;
    @JsonProperty("cardLimit")
    private AmountDto cardLimit;
    @JsonProperty("cardId")
    private Long cardId;
    @JsonProperty("activated")
    private String activated;
    @JsonProperty("smsResended")
    private String smsResended;
    @JsonProperty("postNumber")
    private String postNumber;
    @JsonProperty("blockedDate")
    private String blockedDate;
    @JsonProperty("cardExpireYear")
    private String cardExpireYear;
    @JsonProperty("cardExpireMonth")
    private String cardExpireMonth;
    @JsonProperty("trackingUrl")
    String trackingUrl;
    /**
     * Starts as FALSE so a response without the key reads as false, but a JSON null for the key
     * stores null, so callers of getUnblockAvailable must handle null.
     */
    @JsonProperty("unblockAvailable")
    private Boolean unblockAvailable = Boolean.FALSE;
    @JsonProperty("brabeNorBindAvailable")
    boolean brabeNorBindAvailable = false;
    @JsonProperty("defaultBrabeNor")
    boolean defaultBrabeNor = false;

    @JsonIgnore
    public CardExpiry getCardExpire() {
        // Both strings must pass, so a valid month with a two-digit year such as "27" falls
        // through to the old field. Integer.parseInt cannot throw here because both strings
        // already matched digit-only patterns, e.g. "07" and "2030" give CardExpiry(7, 2030).
        if (isMonthValid(cardExpireMonth) && isYearValid(cardExpireYear)) {
            return new CardExpiry(
                    Integer.parseInt(cardExpireMonth),
                    Integer.parseInt(cardExpireYear)
            );
        } else {
            // Fall back to the deprecated single-string expiry date
            if (!TextUtils.isEmpty(this.cardExpire)) {
                try {
                    // withOffsetParsed keeps the offset written in the string instead of
                    // converting to the device zone, so midnight on the first of a month sent with
                    // a +03:00 offset is not shifted back into the previous month.
                    org.joda.time.DateTime parsedDate
                            = org.joda.time.format.ISODateTimeFormat.dateTimeParser()
                            .withOffsetParsed()
                            .parseDateTime(this.cardExpire);

                    return new CardExpiry(
                            parsedDate.getMonthOfYear(),
                            parsedDate.getYear()
                    );
                } catch (IllegalArgumentException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }


    /**
     * Accepts 1 to 9 with or without a leading zero and 10 to 12: "7", "07" and "12" pass, while
     * "0", "00", "13" and " 7" fail. Null returns false without matching.
     */
    @JsonIgnore
    public static boolean isMonthValid(String month) {
        return month != null && month.matches("^([1-9]|[0][1-9]|[1][0-2])$");
    }

    /**
     * Accepts exactly four digits, so "0000" passes while "27" or "20301" fail; the year's range
     * is not checked.
     */
    @JsonIgnore
    public static boolean isYearValid(String year) {
        return year != null && year.matches("^\\d{4}$");
    }

    public void setCardExpireMonth(String cardExpireMonth) {
        this.cardExpireMonth = cardExpireMonth;
    }

    public void setCardExpireYear(String cardExpireYear) {
        this.cardExpireYear = cardExpireYear;
    }

    /**
     * A HashMap, so extra keys come back out in no fixed order, and a repeated key keeps the last
     * value set.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("defaultBrabeNor")
    public boolean defaultBrabeNor() {
        return defaultBrabeNor;
    }

    @JsonProperty("activated")
    public String getActivated() {
        return activated;
    }

    /**
     * Returns the live map, so entries added through it are serialized alongside the declared
     * keys.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("blockedDate")
    public String getBlockedDate() {
        return blockedDate;
    }

    @JsonProperty("cardAlias")
    public String getCardAlias() {
        return cardAlias;
    }

    /**
     * The JSON key comes from the annotation, not the method name; this value is separate from id.
     */
    @JsonProperty("cardId")
    public Long getCardIdForHistory() {
        return cardId;
    }

    @JsonProperty("cardLimit")
    public AmountDto getCardLimit() {
        return cardLimit;
    }

    @JsonProperty("cardType")
    public String getCardType() {
        return cardType;
    }

    @JsonProperty("fullPan")
    public String getFullPan() {
        return fullPan;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("maskedPan")
    public String getMaskedPan() {
        return maskedPan;
    }

    @JsonProperty("postNumber")
    public String getPostNumber() {
        return postNumber;
    }

    @JsonProperty("smsResended")
    public String getSmsResended() {
        return smsResended;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("trackingUrl")
    public String getTrackingUrl() {
        return trackingUrl;
    }

    @JsonProperty("unblockAvailable")
    public Boolean getUnblockAvailable() {
        return unblockAvailable;
    }

    @JsonProperty("brabeNorBindAvailable")
    public boolean isBrabeNorBindAvailable() {
        return brabeNorBindAvailable;
    }

    @JsonProperty("activated")
    public void setActivated(String activated) {
        this.activated = activated;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("blockedDate")
    public void setBlockedDate(String blockedDate) {
        this.blockedDate = blockedDate;
    }

    @JsonProperty("cardAlias")
    public void setCardAlias(String cardAlias) {
        this.cardAlias = cardAlias;
    }

    @JsonProperty("cardLimit")
    public void setCardLimit(AmountDto cardLimit) {
        this.cardLimit = cardLimit;
    }

    @JsonProperty("cardType")
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @JsonProperty("defaultBrabeNor")
    public void setDefaultBrabeNor(boolean defaultBrabeNor){
        this.defaultBrabeNor = defaultBrabeNor;
    }

    @JsonProperty("fullPan")
    public void setFullPan(String fullPan) {
        this.fullPan = fullPan;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("maskedPan")
    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    @JsonProperty("postNumber")
    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    @JsonProperty("smsResended")
    public void setSmsResended(String smsResended) {
        this.smsResended = smsResended;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("trackingUrl")
    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    @JsonProperty("unblockAvailable")
    public void setUnblockAvailable(Boolean unblockAvailable) {
        this.unblockAvailable = unblockAvailable;
    }

    @JsonProperty("brabeNorBindAvailable")
    public void setBrabeNorBindAvailable(boolean brabeNorBindAvailable) {
        this.brabeNorBindAvailable = brabeNorBindAvailable;
    }

    /**
     * Stores month and year without checking them; validation happens in the getters on every
     * read.
     */
    public static class CardExpiry {
        private int month;
        private int year;

        public CardExpiry(int month, int year) {
            this.month = month;
            this.year = year;
        }

        /**
         * Checks the string form: month 7 becomes "7" and passes, while 0 or 13 throw
         * IllegalArgumentException.
         */
        public int getMonth() {
            if (isMonthValid(String.valueOf(month))) {
                return month;
            } else {
                throw new IllegalArgumentException("Month not valid");
            }
        }

        /**
         * Year 999 becomes "999" and fails, as does a negative year, so a fallback date whose year
         * is not four digits throws here.
         */
        public int getYear() {
            if (isYearValid(String.valueOf(year))) {
                return year;
            } else {
                throw new IllegalArgumentException("Year not valid");
            }
        }
    }
}
