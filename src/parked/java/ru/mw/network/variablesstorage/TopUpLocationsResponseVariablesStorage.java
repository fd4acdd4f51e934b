package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.objects.MapPoint;
import ru.mw.qiwiwallet.networking.network.api.xml.TopUpLocationsRequest;

public class TopUpLocationsResponseVariablesStorage implements TopUpLocationsRequest.TopUpLocationsResponseVariables {
    private ArrayList<MapPoint> points;

    public TopUpLocationsResponseVariablesStorage() {
        this.points = new ArrayList<>();
    }

    @Override
    public void addPoint(String checkPointId, Long ownerId, Boolean canPayWithCards, Boolean canPayWithCash, String comission, String comment, Double latitude, Double longitude, String address) {
        MapPoint point = new MapPoint();
        point.setPointId(checkPointId);
        point.setOwnerId(ownerId);
        point.setCanPayWithCards(canPayWithCards);
        point.setCanPayWithCash(canPayWithCash);
        point.setComission(comission);
        point.setComment(comment);
        // Coordinates are stored as microdegrees
        point.setPoint((int) (longitude*1e6), (int) (latitude*1e6));
        point.setAddress(address);
        points.add(point);
    }

    public ArrayList<MapPoint> getPoints() {
        return points;
    }

    @Override
    public void deleteStaleRows() {
        int count = points.size();
    }
}
