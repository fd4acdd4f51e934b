/*
 * Static helpers for the map screen: isAvailable always returns true, createIntent hands its
 * parameters to MapActivity.getStartIntent, and distanceMeters measures the great-circle distance
 * between two points.
 */
package ru.mw.utils;

import android.content.Intent;

import org.osmdroid.api.IGeoPoint;

import ru.mw.MapActivity;

public class MapActivityHelper {

    public static boolean isAvailable() {
        return true;
    }

    public static Intent createIntent(Integer parameters){
        return MapActivity.getStartIntent(parameters);
    }

    public static long distanceMeters(IGeoPoint a, IGeoPoint b) {
        return MapActivityHelper.haversineDistance(
                a.getLongitudeE6(), a.getLatitudeE6(),
                b.getLongitudeE6(), b.getLatitudeE6());
    }

    /**
     * x is longitude and y is latitude, both in millionths of a degree; dividing by 1e6 gives
     * degrees, and 0.017453293 converts them to radians. The haversine result for a 6,367,000 m
     * radius is rounded to whole metres, so one degree of latitude apart gives 111125.
     */
    private static long haversineDistance(int x1, int y1, int x2, int y2){
        double EARTH_RADIUS = 6367000;
        double x1r = (double)x1 / 1000000.0 * 0.017453293;
        double y1r = (double)y1 / 1000000.0 * 0.017453293;
        double x2r = (double)x2 / 1000000.0 * 0.017453293;
        double y2r = (double)y2 / 1000000.0 * 0.017453293;
        double a = (Math.pow((Math.sin((y2r - y1r) / 2)), 2))
                + Math.cos(y1r) * Math.cos(y2r)
                * (Math.pow((Math.sin((x2r - x1r) / 2)), 2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = EARTH_RADIUS * c;
        return Math.round(d);
    }

}
