/*
 * Parcelable wrapper around a single long token id. Keys are compared and hashed by that id, so
 * two keys with the same id are interchangeable in lists, sets and maps.
 */
package com.pelvinex.cbp.sdk.facade.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenKey implements Parcelable {

    private long tokenId;

    /**
     * token key.
     * @param id tokenId
     */
    public TokenKey(long id) {
        tokenId = id;
    }

    /**
     * token key.
     * @param source parcel
     */
    public TokenKey(Parcel source) {
        // Must read exactly what writeToParcel writes, which is a single long.
        tokenId = source.readLong();
    }

    public long getTokenId() {
        return tokenId;
    }

    /**
     * Changing the id changes equals and hashCode, so a key already stored in a hash-based set or
     * map would no longer be found there.
     */
    public void setTokenId(long tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tokenId);
    }

    public static final Creator CREATOR = new Creator() {
        /**
         * create from parcel.
         * @param source parcel
         * @return TokenKey
         */
        @Override
        public TokenKey createFromParcel(Parcel source) {
            return new TokenKey(source);
        }

        /**
         * new Array.
         * @param size size
         * @return TokenKey
         */
        @Override
        public TokenKey[] newArray(int size) {
            return new TokenKey[size];
        }
    };

    @Override
    public String toString() {
        // Gives the id in decimal, so id 42 becomes "42".
        return Long.toString(tokenId);
    }

    @Override
    public boolean equals(Object rhs) {
        return rhs != null && rhs instanceof TokenKey
                && tokenId == ((TokenKey) rhs).tokenId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode xors the high and low 32 bits, which is consistent with equality on the
        // full 64-bit id.
        return Long.valueOf(tokenId).hashCode();
    }
}
