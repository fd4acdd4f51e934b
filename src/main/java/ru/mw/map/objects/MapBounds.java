package ru.mw.map.objects;

/**
 * The visible part of the map (GoogleMapController.getVisibleBounds): its north and south
 * latitudes, west and east longitudes and the camera zoom, which the point search sends to the
 * locator (north-west and south-east corners).
 */
public class MapBounds {
    private final double topLatitude;
    private final double leftLongitude;
    private final double bottomLatitude;
    private final double rightLongitude;
    private final int zoom;

    public MapBounds(double topLatitude, double leftLongitude, double bottomLatitude, double rightLongitude, int zoom) {
        this.topLatitude = topLatitude;
        this.leftLongitude = leftLongitude;
        this.bottomLatitude = bottomLatitude;
        this.rightLongitude = rightLongitude;
        this.zoom = zoom;
    }

    public double getTopLatitude() {
        return topLatitude;
    }

    public double getLeftLongitude() {
        return leftLongitude;
    }

    public double getBottomLatitude() {
        return bottomLatitude;
    }

    public double getRightLongitude() {
        return rightLongitude;
    }

    public int getZoom() {
        return zoom;
    }
}
