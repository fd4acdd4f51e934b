package ru.mw.map.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A point on the map in degrees, as the locator sends it and as the device location gives it
 * (GeoUtils.distanceBetween, PointInfoFragment, MapListFragment, GoogleMapController).
 * The third value is the accuracy of the fix in metres (0 when unknown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoCoordinate implements Serializable {
    @JsonProperty("latitude")
    private Double latitude;
    @JsonProperty("longitude")
    private Double longitude;
    @JsonProperty("accuracy")
    private int accuracy;

    public GeoCoordinate() {
    }

    public GeoCoordinate(Double latitude, Double longitude, int accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoCoordinate)) return false;
        GeoCoordinate other = (GeoCoordinate) o;
        return java.util.Objects.equals(latitude, other.latitude)
                && java.util.Objects.equals(longitude, other.longitude);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(latitude, longitude);
    }
}
