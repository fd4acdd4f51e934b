/*
 * Holds one transfer recipient as ten nullable strings (address, code, status, location, bank,
 * three name parts and account) with plain getters and setters. It can move between Android
 * components as a Parcelable, or through Java serialization as a Serializable. writeToParcel and
 * the CREATOR rebuild the object by writing and reading the fields in one fixed order. equals and
 * hashCode both work over the same ten fields.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

import ru.mw.utils.Utils;

public class AnelikRecepient implements Parcelable,Serializable {

    /**
     * Every field below appears in writeToParcel, createFromParcel, equals and hashCode, so a new
     * field has to be added to all four, and at the same position in both parcel methods.
     */
    private String mAddress;
    private String mCode;
    private String mStatus;
    private String mCity;
    private String mCountry;
    private String mBank;
    private String mName;
    private String mSecondName;
    private String mThirdName;
    private String mAccount;
    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getBank() {
        return mBank;
    }

    public void setBank(String mBank) {
        this.mBank = mBank;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getSecondName() {
        return mSecondName;
    }

    public void setSecondName(String mSecondName) {
        this.mSecondName = mSecondName;
    }

    public String getThirdName() {
        return mThirdName;
    }

    public void setThirdName(String mThirdName) {
        this.mThirdName = mThirdName;
    }
    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String accountNumber) {
        mAccount = accountNumber;
    }


    /**
     * Android's Parcelable contract requires a public static field named CREATOR, which it uses to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AnelikRecepient> CREATOR
            = new Parcelable.Creator<AnelikRecepient>() {

        @Override
        public AnelikRecepient createFromParcel(Parcel parcel) {
            // Fields are set directly rather than through the setters, using the implicit
            // no-argument constructor.
            AnelikRecepient address = new AnelikRecepient();
            // A Parcel stores no field names, so these reads must follow the exact order of
            // writeToParcel. Swapping two lines would silently put, for example, the country into
            // mCity.
            address.mAddress = parcel.readString();
            address.mCode = parcel.readString();
            address.mStatus = parcel.readString();
            address.mCity = parcel.readString();
            address.mCountry = parcel.readString();
            address.mBank = parcel.readString();
            address.mName = parcel.readString();
            address.mSecondName = parcel.readString();
            address.mThirdName = parcel.readString();
            address.mAccount = parcel.readString();
            return  address;
        }

        @Override
        public AnelikRecepient[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new AnelikRecepient[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that createFromParcel reads back.
        dest.writeString(mAddress);
        dest.writeString(mCode);
        dest.writeString(mStatus);
        dest.writeString(mCity);
        dest.writeString(mCountry);
        dest.writeString(mBank);
        dest.writeString(mName);
        dest.writeString(mSecondName);
        dest.writeString(mThirdName);
        dest.writeString(mAccount);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes instead of using instanceof means an instance of a subclass never
        // equals a base instance, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        AnelikRecepient other = (AnelikRecepient) obj;

        // Fields are checked one at a time, and the first difference returns false.
        if (!Utils.isEqual(mAddress, other.mAddress))
            return false;
        if (!Utils.isEqual(mCode, other.mCode))
            return false;
        if (!Utils.isEqual(mStatus, other.mStatus))
            return false;
        if (!Utils.isEqual(mCity, other.mCity))
            return false;
        if (!Utils.isEqual(mCountry, other.mCountry))
            return false;
        if (!Utils.isEqual(mBank, other.mBank))
            return false;
        if (!Utils.isEqual(mName, other.mName))
            return false;
        if (!Utils.isEqual(mSecondName, other.mSecondName))
            return false;
        if (!Utils.isEqual(mThirdName, other.mThirdName))
            return false;
        if (!Utils.isEqual(mAccount, other.mAccount))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the same ten fields in order, counting a null as 0, so two
        // objects whose fields differ only in order still hash differently.
        return Arrays.hashCode(new Object[] {
                mAddress, mCode, mStatus, mCity, mCountry, mBank,mName, mSecondName, mThirdName, mAccount });
    }
}
