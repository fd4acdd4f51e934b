package ru.mw.map.objects;

import java.util.List;

/**
 * The screen that GoogleMapPresenter drives: it shows the points found for the visible bounds,
 * refreshes the list under the map, or shows the error of the search.
 */
public interface MapView2 {
    void showPoints(List<MapPoint> points);

    void updateMapList();

    void onError(Throwable error);
}
