/*
 * Carries the position, search area and point owner ids of a map terminal search. The request
 * reads the owners by index, from 0 to getOwnerCount minus one.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.qiwiwallet.networking.network.api.xml.TopUpLocationsRequest;

/** The map's terminal search: the area around a position and the point types (owners) to show. */
public class MapPointsRequestVariables implements TopUpLocationsRequest.TopUpLocationsRequestVariables {
    private final int radius;
    private final int maxPoints;
    private final int precision;
    private final double altitude;
    private final double latitude;
    private final double longitude;
    /**
     * A non-null list is kept by reference, so later changes by the caller show through
     * getOwnerCount and getOwnerId.
     */
    private final ArrayList<Integer> ownerIds;

    public MapPointsRequestVariables(int radius, int maxPoints, int precision, double altitude, double latitude, double longitude, ArrayList<Integer> ownerIds) {
        this.radius = radius;
        this.maxPoints = maxPoints;
        this.precision = precision;
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
        // A null owner list becomes empty, so getOwnerCount returns 0 instead of throwing.
        this.ownerIds = ownerIds != null ? ownerIds : new ArrayList<>();
    }

    /**
     * Every primitive field is boxed on return, so no getter here returns null.
     */
    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public Integer getPrecision() {
        return precision;
    }

    @Override
    public Long getOwnerId(Integer index) {
        // Widens the stored Integer to Long. An index outside 0 to size minus one throws
        // IndexOutOfBoundsException, and a null element throws NullPointerException.
        return ownerIds.get(index).longValue();
    }

    @Override
    public Integer getMaxPoints() {
        return maxPoints;
    }

    @Override
    public Integer getRadius() {
        return radius;
    }

    @Override
    public Double getAltitude() {
        return altitude;
    }

    @Override
    public Integer getOwnerCount() {
        return ownerIds.size();
    }
}
