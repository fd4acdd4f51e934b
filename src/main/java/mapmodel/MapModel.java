/*
 * Turns the visible map bounds into one locator request for the nearest clusters, passing top,
 * left, bottom and right edges and the zoom, and returns the locator's Observable unchanged.
 */
package mapmodel;

import java.util.List;

import javax.inject.Inject;

import app.map.MapLocatorApi;
import ru.mw.map.objects.MapBounds;
import ru.mw.map.objects.MapPoint;
import rx.Observable;

/**
 * Loads the map's points (clusters) inside the visible bounds from the locator.
 */
public class MapModel {

    private final MapLocatorApi api;

    @Inject
    public MapModel(MapLocatorApi api) {
        this.api = api;
    }

    public Observable<List<MapPoint>> loadMapPoints(MapBounds bounds) {
        return api.getNearestClusters(bounds.getTopLatitude(), bounds.getLeftLongitude(),
                bounds.getBottomLatitude(), bounds.getRightLongitude(), bounds.getZoom(), null, null, null);
    }
}
