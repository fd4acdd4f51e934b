/*
 * Computes haversine distances in metres between map coordinates and builds the map screen intent
 * for a provider.
 */
package ru.mw.utils;

import android.content.Intent;

import ru.mw.MapActivity;
import ru.mw.map.objects.GeoCoordinate;

public class GeoUtils {
    private static final double DEG_TO_RAD = 0.017453293;

    private static final int EARTH_RADIUS_M = 6367000;

    /**
     * Takes degrees with longitude first and rounds to whole metres on a 6,367 km sphere; one
     * degree of latitude gives about 0.01745 × 6,367,000 ≈ 111,125 m.
     */
    private static long haversineMeters(double lon1, double lat1, double lon2, double lat2) {
        lon1 = lon1 * DEG_TO_RAD;
        lat1 = lat1 * DEG_TO_RAD;

        lon2 = lon2 * DEG_TO_RAD;
        lat2 = lat2 * DEG_TO_RAD;

        double tmp = Math.pow(Math.sin((lat2 - lat1) /2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1)/2), 2);

        return Math.round(EARTH_RADIUS_M * 2 * Math.atan2(Math.sqrt(tmp), Math.sqrt(1 - tmp)));
    }

    public static Intent mapIntent(Integer providerId) {
        return MapActivity.createOwnerIntent(providerId);
    }

    public static long distanceBetween(GeoCoordinate coordinate, GeoCoordinate gps) {
        return haversineMeters(coordinate.getLongitude(), coordinate.getLatitude(), gps.getLongitude(), gps.getLatitude());
    }
}
