/*
 * Holds one country entry (index, code, name) that can be written to an Android Parcel and sorted
 * by its numeric index.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactCountry implements Parcelable, Comparable{

	public static final Parcelable.Creator CREATOR = new ContactCountryCreator();

	int index;
	
	String code;
	
	String name;
	
	public int compareIndex(ContactCountry another) {
		// The result is negative, zero or positive by index. For example, index 3 against 5 gives
		// -2, so 3 sorts first.
		return index - another.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int compareTo(Object another) {
		// The argument is cast, so comparing with any other type throws ClassCastException.
		return compareIndex((ContactCountry) another);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The fields go out in the order index, code, name, and any reader of this parcel must
		// read them back in that order.
		dest.writeInt(index);
		dest.writeString(code);
		dest.writeString(name);
	}
	
}
