/*
 * Wraps a transaction id and an Android Location, and reads the coordinates and accuracy from that
 * location each time a getter is called.
 */
package ru.mw.network.variablesstorage;

import android.location.Location;

import ru.mw.qiwiwallet.networking.network.api.xml.UpdateCoordinatesOnTransactionRequest;

public class UpdateCoordinatesOnTransactionRequestVariablesStorage implements
        UpdateCoordinatesOnTransactionRequest.UpdateCoordinatesOnTransactionRequestVariables {

    private String transactionId;
    private Location location;

    public UpdateCoordinatesOnTransactionRequestVariablesStorage(String transactionId, Location location) {
        this.transactionId = transactionId;
        this.location = location;
    }

    /**
     * Every coordinate getter dereferences location, so location must be non-null.
     */
    @Override
    public Double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public Double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public Float getErrorValue() {
        return location.getAccuracy();
    }

    /**
     * The id string is parsed on each call, and a non-numeric or null id makes Long.parseLong
     * throw NumberFormatException.
     */
    @Override
    public Long getTxnId() {
        return Long.parseLong(transactionId);
    }
}
