/*
 * Response of the fines request: a result code plus the list of fines, read by Jackson with
 * unknown properties ignored.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class FinesResult implements Serializable{
    /**
     * Jackson uses this empty constructor and then writes the annotated fields directly, so either
     * field stays null when its property is absent.
     */
    @JsonCreator
    FinesResult(){}

    public FinesResult(ResultCode resultCode, List<TrafficFine> trafficFines) {
        mResultCode = resultCode;
        mTrafficFines = trafficFines;
    }

    @JsonProperty("resultCode")
    ResultCode mResultCode;
    @JsonProperty("fines")
    List<TrafficFine> mTrafficFines;

    public ResultCode getResultCode() {
        return mResultCode;
    }

    public List<TrafficFine> getTrafficFines() {
        return mTrafficFines;
    }
}
