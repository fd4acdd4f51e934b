package ru.mw.map.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A point (or a cluster of nearby points) that the locator returns for the visible map
 * (MapLocatorApi.getNearestClusters). It is the older map's {@link ru.mw.objects.MapPoint} (owner,
 * address, comment) with what the cluster map reads as well: the coordinate, how many terminals
 * it stands for, the terminal type, a label and a description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapPoint extends ru.mw.objects.MapPoint {
    @JsonProperty("coordinate")
    private GeoCoordinate coordinate;
    /** One terminal unless the locator's cluster says how many (the terminals' XML list gives single points). */
    @JsonProperty("count")
    private Integer count = 1;
    @JsonProperty("ttpName")
    private String terminalTypeName;
    @JsonProperty("label")
    private String label;
    @JsonProperty("description")
    private String description;

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public Integer getCount() {
        return count;
    }

    public String getTerminalTypeName() {
        return terminalTypeName;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    @JsonProperty("address")
    @Override
    public void setAddress(String address) {
        super.setAddress(address);
    }

    /** The label and the address, for a marker's snippet. */
    public String getFullAddress() {
        if (TextUtils.isEmpty(label)) {
            return getAddress();
        }
        if (TextUtils.isEmpty(getAddress())) {
            return label;
        }
        return label + ", " + getAddress();
    }

    /** A point the locator sent without a place (0, 0) gets no marker. */
    public boolean hasZeroCoordinates() {
        return coordinate == null || coordinate.getLatitude() == null || coordinate.getLongitude() == null
                || (coordinate.getLatitude() == 0d && coordinate.getLongitude() == 0d);
    }

    /** A round marker; a cluster shows how many terminals it holds. */
    public Bitmap getMarkerBitmap(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (32 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 140, 0));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (count != null && count > 1) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
            canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MapPoint)) return false;
        MapPoint other = (MapPoint) o;
        return Objects.equals(coordinate, other.coordinate)
                && Objects.equals(count, other.count)
                && Objects.equals(terminalTypeName, other.terminalTypeName)
                && Objects.equals(getAddress(), other.getAddress());
    }

    @Override
    public int hashCode() {
        return Objects.hash(coordinate, count, terminalTypeName, getAddress());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base writes its owner and point unboxed; a cluster from the locator has neither, so
        // this class writes its own fields and the base's text fields.
        parcel.writeString(getPointId());
        parcel.writeSerializable(getOwnerId());
        parcel.writeString(getAddress());
        parcel.writeString(getComment());
        parcel.writeString(getOwnerName());
        parcel.writeSerializable(coordinate);
        parcel.writeSerializable(count);
        parcel.writeString(terminalTypeName);
        parcel.writeString(label);
        parcel.writeString(description);
    }

    public static final Creator<MapPoint> CREATOR = new Creator<MapPoint>() {
        @Override
        public MapPoint createFromParcel(Parcel parcel) {
            MapPoint point = new MapPoint();
            point.setPointId(parcel.readString());
            point.setOwnerId((Long) parcel.readSerializable());
            point.setAddress(parcel.readString());
            point.setComment(parcel.readString());
            point.setOwnerName(parcel.readString());
            point.coordinate = (GeoCoordinate) parcel.readSerializable();
            point.count = (Integer) parcel.readSerializable();
            point.terminalTypeName = parcel.readString();
            point.label = parcel.readString();
            point.description = parcel.readString();
            return point;
        }

        @Override
        public MapPoint[] newArray(int size) {
            return new MapPoint[size];
        }
    };
}
