/*
 * Holds a payment's requisites as a string map keyed by field names, plus an optional Money2
 * amount. The map is filled through putData and setAmount and read back by the typed getters or
 * getValue. toProtocol hands every map entry to a PaymentRequest as an extra. The Parcelable side
 * moves both fields as Serializable values, so the key strings travel unchanged between
 * components.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.utils.Utils;

public class Requisites implements Parcelable, Serializable {

    /**
     * Keys for the fields the getters read; toProtocol sends these same strings as extra names, so
     * renaming one changes what the request carries.
     */
    public static final String KEY_BIK = "rec_bik";
    public static final String KEY_BANK_ACCOUNT = "cre";
    public static final String KEY_INN = "inn";
    public static final String KEY_KPP = "kpp";
    public static final String KEY_KBK = "kbk";
    public static final String KEY_OKATO = "okato";
    public static final String KEY_RECEPIENT_BANK = "to_bank";
    public static final String KEY_RECEPIENT_NAME = "to_name_f";
    public static final String KEY_NUMBER_PLATES = "ts";
    public static final String KEY_SUBDIVISION = "subdivision";

    private Money2 mAmount;
    /**
     * Starts empty, so a fresh instance has no entries; putData with a key that already exists
     * replaces its value.
     */
    private HashMap<String, String> mValues = new HashMap<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        Requisites r = (Requisites)o;
        if (!Utils.isSameMoney(mAmount, r.mAmount))
            return false;
        if (!Utils.equalsNullSafe(mValues, r.mValues))
            return false;
        return true;
    }

    /**
     * Copies entries in HashMap iteration order, which is unspecified; a key whose value is null
     * is still passed to addExtra, with null as the value.
     */
    public void toProtocol(PaymentRequest request) {
        for (String key : mValues.keySet()) {
            request.addExtra(key, mValues.get(key));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mAmount);
        dest.writeSerializable(mValues);
    }

    public static final Creator<Requisites> CREATOR = new Creator<Requisites>() {

        @Override
        public Requisites createFromParcel(Parcel source) {
            // The amount must be read before the map, the same order writeToParcel writes them; if
            // either side swaps the order, the casts here throw ClassCastException.
            Requisites requisites = new Requisites();
            requisites.mAmount = (Money2)source.readSerializable();
            requisites.mValues = (HashMap<String, String>)source.readSerializable();
            return requisites;
        }

        @Override
        public Requisites[] newArray(int size) {
            return new Requisites[size];
        }
    };

    public Money2 getAmount() {
        return mAmount;
    }

    public String getBIK() {
        return mValues.get(KEY_BIK);
    }

    public String getBankAccount() {
        return mValues.get(KEY_BANK_ACCOUNT);
    }

    public String getINN() {
        return mValues.get(KEY_INN);
    }

    public String getKBK() {
        return mValues.get(KEY_KBK);
    }

    public String getKPP() {
        return mValues.get(KEY_KPP);
    }

    public String getNumberPlates() {
        return mValues.get(KEY_NUMBER_PLATES);
    }

    public String getOkato() {
        return mValues.get(KEY_OKATO);
    }

    public String getRecepient() {
        return mValues.get(KEY_RECEPIENT_NAME);
    }

    public String getRecepientBank() {
        return mValues.get(KEY_RECEPIENT_BANK);
    }

    public String getSubdivision() {
        return mValues.get(KEY_SUBDIVISION);
    }

    public String getValue(String key) {
        return mValues.get(key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mAmount, mValues});
    }

    /**
     * A set amount or any single entry, even one whose value is null, makes the object non-empty.
     */
    public boolean isEmpty() {
        return mAmount == null && mValues.isEmpty();
    }

    public void putData(String key, String value) {
        mValues.put(key, value);
    }

    public void setAmount(Money2 amount) {
        mAmount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
