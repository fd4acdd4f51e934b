/*
 * Describes one region as a name, a mask, a length, a type and four feature flags, which are
 * filled through setters and read back through getters. Instances travel in a Parcel via
 * writeToParcel and CREATOR. Equality, hashing and ordering all go by the name alone, so two
 * regions with the same name but different settings are equal and sort together.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GazpromRegion implements Parcelable, Comparable<GazpromRegion>, Serializable {
    private String mName;
    private String mMask;
    private int mLength;
    private int mType;
    /**
     * The four flags stay false until their setters are called.
     */
    private boolean mHasPeriod = false;
    private boolean mHasPU2 = false;
    private boolean mHasPU3 = false;
    private boolean mHasTOVDGO = false;

    public GazpromRegion() {
    }

    public void setName( String name ) {
        mName = name;
    }

    public void setMask( String mask ) {
        mMask = mask;
    }

    public void setLength( int length ) {
        mLength = length;
    }

    public void setType( int type ) {
        mType = type;
    }

    public void setHasTOVDGO( boolean hasTOVDGO ) {
        mHasTOVDGO = hasTOVDGO;
    }

    public void setHasPeriod( boolean hasPeriod ) {
        mHasPeriod = hasPeriod;
    }

    public void setHasPU2( boolean hasPU2 ) {
        mHasPU2 = hasPU2;
    }

    public void setHasPU3( boolean hasPU3 ) {
        mHasPU3 = hasPU3;
    }

    public boolean hasPU3() {
        return mHasPU3;
    }

    public boolean hasPU2() {
        return mHasPU2;
    }

    public boolean hasPeriod() {
        return mHasPeriod;
    }

    public boolean hasTOVDGO() {
        return mHasTOVDGO;
    }

    public String getName() {
        return mName;
    }

    public String getMask() {
        return mMask;
    }

    public int getLength() {
        return mLength;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel out, int i ) {
        // Field order must match createFromParcel exactly: name, mask, length, type, then the four
        // flags.
        out.writeString( mName );
        out.writeString( mMask );
        out.writeInt( mLength );
        out.writeInt( mType );

        // Each flag is boxed and written as a Serializable; createFromParcel reads them back in
        // this same order and unboxes them.
        out.writeSerializable( mHasPeriod );
        out.writeSerializable( mHasPU2 );
        out.writeSerializable( mHasPU3 );
        out.writeSerializable( mHasTOVDGO );
    }

    public static final Creator<GazpromRegion> CREATOR = new Creator<GazpromRegion>() {
        @Override
        public GazpromRegion createFromParcel( Parcel in ) {
            GazpromRegion region = new GazpromRegion();
            region.mName = in.readString();
            region.mMask = in.readString();
            region.mLength = in.readInt();
            region.mType = in.readInt();
            region.mHasPeriod = (Boolean) in.readSerializable();
            region.mHasPU2 = (Boolean) in.readSerializable();
            region.mHasPU3 = (Boolean) in.readSerializable();
            region.mHasTOVDGO = (Boolean) in.readSerializable();

            return region;
        }

        @Override
        public GazpromRegion[] newArray( int size ) {
            return new GazpromRegion[size];
        }
    };

    @Override
    public int compareTo( GazpromRegion gazpromRegion ) {
        // Sorts by name with String.compareTo, which compares UTF-16 code units, so case matters:
        // for example "B" (66) sorts before "a" (97).
        return mName.compareTo( gazpromRegion.mName );
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null ) return false;
        if ( getClass() != o.getClass() ) return false;

        // Only the name is compared; a null name equals only another region whose name is also
        // null.
        if ( mName == null ? ((GazpromRegion) o).mName != null : !mName.equals( ((GazpromRegion) o).mName ) )
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, so it stays consistent with equals.
        return mName.hashCode();
    }
}
