/*
 * Jackson model of one fine from the fines response, with unknown properties ignored and any
 * absent field left null. Amounts are Integer kopeck values. The discount deadline is parsed as a
 * yyyy-MM-dd date, while the ordinance date stays a raw string. The static check decides whether
 * the discount still applies, and the document number can be shown with the same mask the document
 * field uses.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTimeComparator;

@JsonIgnoreProperties( ignoreUnknown = true )
public class TrafficFine implements Serializable {

    /**
     * False for a null fine or a null discountTill. Joda's compare treats null as the current
     * instant, so this is true while the date of discountTill is not before today.
     */
    public static boolean isEligibleForDiscount(TrafficFine fine) {
        return fine != null && fine.getDiscountTill() != null &&
                DateTimeComparator.getDateOnlyInstance().compare(fine.getDiscountTill(), null) >= 0;
    }

    /**
     * A value that does not match this pattern makes Jackson reject the whole fine during
     * deserialization.
     */
    @JsonProperty("discountTill")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    Date mDiscountTill;

    /**
     * Discounted amount in kopecks, so 25000 means 250 roubles; null when absent.
     */
    @JsonProperty("amountWithDiscount")
    Integer mAmountWithDiscountInKopeyka;

    /**
     * Full amount in kopecks, null when absent.
     */
    @JsonProperty("summ")
    Integer mSummInKopeyka;

    /**
     * Kept as a raw string, unlike discountTill, so it is neither parsed nor validated.
     */
    @JsonProperty("ordinanceDate")
    String mOrdinanceDate;

    @JsonProperty("ordinanceCause")
    String mOrdinanceCause;

    @JsonProperty("recSubdivision")
    String mRecSubdivision;

    @JsonProperty("recName")
    String mRecName;

    @JsonProperty("altId")
    String mAltId;

    /**
     * Raw number; getFormattedDocumentNumber masks it for display.
     */
    @JsonProperty("documentNumber")
    String mDocumentNumber;

    @JsonProperty("info")
    String mInfo;

    @JsonProperty("ordinanceNumber")
    String mOrdinanceNumber;

    /**
     * Код бюджетной классификации
     */
    @JsonProperty("kbk")
    String mKbk;

    /**
     * Код ОКАТО или ОКТМО
     */
    @JsonProperty("okato")
    String mOkato;

    /**
     * Налоговый идентификационный номер
     */
    @JsonProperty("inn")
    String mInn;

    /**
     * Код причины постановки
     */
    @JsonProperty("kpp")
    String mKpp;

    @JsonProperty("bik")
    String mBik;

    /**
     * Значение УИН штрафа.
     */
    @JsonProperty("cre")
    String mCre;

    /**
     * Место совершения, м. б. null
     */
    @JsonProperty("location")
    String mLocation;

    public String getAltId() {
        return mAltId;
    }

    public Integer getAmountWithDiscountInKopeyka() {
        return mAmountWithDiscountInKopeyka;
    }

    public String getBik() {
        return mBik;
    }

    public String getCre() {
        return mCre;
    }

    public Date getDiscountTill() {
        return mDiscountTill;
    }

    public String getDocumentNumber() {
        return mDocumentNumber;
    }

    @JsonIgnore
    public String getFormattedDocumentNumber() {
        return TrafficFines.getFormattedNumber(mDocumentNumber);
    }

    public String getInfo() {
        return mInfo;
    }

    public String getInn() {
        return mInn;
    }

    public String getKbk() {
        return mKbk;
    }

    public String getKpp() {
        return mKpp;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getOkato() {
        return mOkato;
    }

    public String getOrdinanceCause() {
        return mOrdinanceCause;
    }

    public String getOrdinanceDate() {
        return mOrdinanceDate;
    }

    public String getOrdinanceNumber() {
        return mOrdinanceNumber;
    }

    public String getRecName() {
        return mRecName;
    }

    public String getRecSubdivision() {
        return mRecSubdivision;
    }

    public Integer getSummInKopeyka() {
        return mSummInKopeyka;
    }
}
