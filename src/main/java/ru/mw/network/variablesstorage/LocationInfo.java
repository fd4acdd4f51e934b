/*
 * Turns a string transaction id and an Android Location into the geo-point data of a transaction
 * request.
 */
package ru.mw.network.variablesstorage;

import android.location.Location;

import ru.mw.qiwiwallet.networking.network.api.xml.TxnGeoPointsRequest;

public class LocationInfo implements TxnGeoPointsRequest.TxnGeoPointsData {

    private String rawId;
    private Location location;

    public LocationInfo(String rawId, Location location) {
        this.rawId = rawId;
        this.location = location;
    }

    @Override
    public Long getTxnId() {
        // Parsed on every call; text that is not a decimal long, such as "12a", throws
        // NumberFormatException.
        return Long.parseLong(rawId);
    }

    @Override
    public Double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public Double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public Float getErrorValue() {
        // The error value is the Location's accuracy radius in meters.
        return location.getAccuracy();
    }
}
