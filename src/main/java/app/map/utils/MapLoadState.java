package app.map.utils;

import java.util.List;

import ru.mw.map.objects.MapPoint;

/**
 * The result of one map search: the points found, or the error of the search.
 */
public class MapLoadState {

    private List<MapPoint> mapPoints;
    private Throwable error;

    public List<MapPoint> getMapPoints() {
        return mapPoints;
    }

    public void setMapPoints(List<MapPoint> mapPoints) {
        this.mapPoints = mapPoints;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }
}
