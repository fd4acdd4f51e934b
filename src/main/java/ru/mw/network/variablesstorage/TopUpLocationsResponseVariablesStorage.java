/*
 * Turns each terminal reported in a response into a MapPoint and collects the points in a list
 * that callers read through getPoints after parsing. The list lives only in memory, and
 * deleteStaleRows writes nothing anywhere.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.map.objects.GeoCoordinate;
import ru.mw.map.objects.MapPoint;
import ru.mw.qiwiwallet.networking.network.api.xml.TopUpLocationsRequest;

public class TopUpLocationsResponseVariablesStorage implements TopUpLocationsRequest.TopUpLocationsResponseVariables {
    private ArrayList<MapPoint> points;

    public TopUpLocationsResponseVariablesStorage() {
        this.points = new ArrayList<>();
    }

    /**
     * A null latitude or longitude throws on unboxing. The int cast truncates toward zero, so
     * latitude 55.7558 becomes 55755800.
     */
    @Override
    public void addTerminal(String checkPointId, Long ownerId, Boolean canPayWithCards, Boolean canPayWithCash, String comission, String comment, Double longitude, Double latitude, String address) {
        MapPoint point = new MapPoint();
        point.setPointId(checkPointId);
        point.setOwnerId(ownerId);
        point.setCanPayWithCards(canPayWithCards);
        point.setCanPayWithCash(canPayWithCash);
        point.setComission(comission);
        point.setComment(comment);
        // Coordinates are stored as microdegrees
        point.setPoint((int) (latitude*1e6), (int) (longitude*1e6));
        point.setCoordinate(new GeoCoordinate(latitude, longitude, 0));
        point.setAddress(address);
        points.add(point);
    }

    /**
     * Returns the live list rather than a copy, so later addTerminal calls show up in it.
     */
    public ArrayList<MapPoint> getPoints() {
        return points;
    }

    @Override
    public void deleteStaleRows() {
        int count = points.size();
    }
}
