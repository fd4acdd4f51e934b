/*
 * Holds the descriptive data of one map point, including its coordinates, its accepted payment
 * methods and its owner, and can be passed through a Parcel. Coordinates are kept as an osmdroid
 * GeoPoint built from integer microdegree values and are written back to the parcel as latitude
 * and longitude E6 integers. writeToParcel and createFromParcel must keep exactly the same field
 * order.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class MapPoint implements Parcelable {
    private String mPointId;
    private Long mOwnerId;
    /**
     * Built from integer microdegrees (degrees times 1,000,000); for example, 55751244 stands for
     * 55.751244 degrees.
     */
    private IGeoPoint mPoint;
    /**
     * Both payment flags default to false and are boxed so they can be written with
     * writeSerializable.
     */
    private Boolean mPayWithCards = Boolean.FALSE;
    private Boolean mPayWithCash = Boolean.FALSE;
    private String mComment;
    private String mAddress;
    private String mComission;
    private String mOwnerName;


    public void setComission(String comission) {
        mComission = comission;
    }

    public String getComission() {
        return mComission;
    }

    public void setOwnerName(String name) {
        mOwnerName = name;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setPointId(String pointId) {
        mPointId = pointId;
    }

    public String getPointId() {
        return mPointId;
    }

    public void setOwnerId(Long ownerId) {
        mOwnerId = ownerId;
    }

    public Long getOwnerId() {
        return mOwnerId;
    }

    /**
     * Arguments are microdegrees, matching the E6 values written to the parcel.
     */
    public void setPoint(int latitude, int longitude) {
        mPoint = new GeoPoint(latitude, longitude);
    }

    public IGeoPoint getPoint() {
        return mPoint;
    }

    public void setCanPayWithCards(boolean canPayWithCards) {
        mPayWithCards = canPayWithCards;
    }

    public boolean canPayWithCards() {
        return mPayWithCards;
    }

    public void setCanPayWithCash(boolean canPayWithCash) {
        mPayWithCash = canPayWithCash;
    }

    public boolean canPayWithCash() {
        return mPayWithCash;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getComment() {
        return mComment;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mPointId);
        parcel.writeLong(mOwnerId);
        parcel.writeInt(mPoint.getLatitudeE6());
        parcel.writeInt(mPoint.getLongitudeE6());
        parcel.writeSerializable(mPayWithCards);
        parcel.writeSerializable(mPayWithCash);
        parcel.writeString(mComment);
        parcel.writeString(mAddress);
        parcel.writeString(mComission);
        parcel.writeString(mOwnerName);
    }

    public static final Creator<MapPoint> CREATOR = new Creator<MapPoint>() {
        @Override
        public MapPoint createFromParcel(Parcel parcel) {
            MapPoint object = new MapPoint();
            object.mPointId = parcel.readString();
            // readLong returns a primitive that is boxed into mOwnerId, so after reading the owner
            // id is never null.
            object.mOwnerId = parcel.readLong();
            int latitude = parcel.readInt();
            int longitude = parcel.readInt();
            object.mPoint = new GeoPoint(latitude, longitude);
            object.mPayWithCards = (Boolean) parcel.readSerializable();
            object.mPayWithCash = (Boolean) parcel.readSerializable();
            object.mComment = parcel.readString();
            object.mAddress = parcel.readString();
            object.mComission = parcel.readString();
            object.mOwnerName = parcel.readString();
            return object;
        }

        @Override
        public MapPoint[] newArray(int i) {
            return new MapPoint[i];
        }
    };
}
