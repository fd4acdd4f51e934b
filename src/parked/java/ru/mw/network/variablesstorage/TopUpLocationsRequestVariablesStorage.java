/*
 * Holds the search area for a terminal lookup: country, region and city ids, a point with a
 * radius, and a list of place ids. All of these are fixed at construction and returned boxed
 * through the request's getters.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.qiwiwallet.networking.network.api.xml.TopUpLocationsRequest;

public class TopUpLocationsRequestVariablesStorage implements TopUpLocationsRequest.TopUpLocationsRequestVariables {
    private int countryId;
    private int regionId;
    private int cityId;
    private double longitude;
    private double latitude;
    private double radius;
    private ArrayList<Integer> placeIds;

    /**
     * Arguments come in the order countryId, regionId, cityId, longitude, radius, latitude,
     * placeIds, and each one is assigned to its same-named field.
     */
    public TopUpLocationsRequestVariablesStorage(int countryId, int regionId, int cityId, double longitude, double radius, double latitude, ArrayList<Integer> placeIds) {
        this.countryId = countryId;
        this.regionId = regionId;
        this.cityId = cityId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.placeIds = placeIds;
    }

    @Override
    public Integer getCountryId() {
        return countryId;
    }

    @Override
    public Integer getRegionId() {
        return regionId;
    }

    @Override
    public Integer getCityId() {
        return cityId;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public Double getRadius() {
        return radius;
    }

    /**
     * placeIds must be non-null for the count and indexed getters to work.
     */
    @Override
    public Integer getPlaceIdsCount() {
        return placeIds.size();
    }

    /**
     * Widens each Integer to Long, so 42 becomes 42L. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Long getPlaceId(Integer index) {
        return placeIds.get(index).longValue();
    }
}
