package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ContactCountry back in the order its writeToParcel writes it: index, code, name.
 */
class ContactCountryCreator implements Parcelable.Creator<ContactCountry> {

    @Override
    public ContactCountry createFromParcel(Parcel source) {
        ContactCountry country = new ContactCountry();
        country.setIndex(source.readInt());
        country.setCode(source.readString());
        country.setName(source.readString());
        return country;
    }

    @Override
    public ContactCountry[] newArray(int size) {
        return new ContactCountry[size];
    }
}
