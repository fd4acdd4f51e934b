/*
 * Mutable JSON model of a score with its comment, request id, device model, scenario name and
 * free-form extras; each Jackson property name matches its field name. The constructor sets all
 * six fields, and getters and setters then read or replace them one at a time.
 */
package app.nps.review;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class NpsReview {

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("deviceModel")
    private String deviceModel;

    /**
     * Values may be of any type. The constructor and setter store the caller's map by reference,
     * so later changes to it show up here.
     */
    @JsonProperty("extras")
    private Map<String, Object> extras;

    @JsonProperty("requestId")
    private String requestId;

    @JsonProperty("scenarioName")
    private String scenarioName;

    @JsonProperty("score")
    private int score;

    public NpsReview(int score, String requestId, Map<String, Object> extras, String comment, String deviceModel, String scenarioName) {
        this.score = score;
        this.requestId = requestId;
        this.extras = extras;
        this.comment = comment;
        this.deviceModel = deviceModel;
        this.scenarioName = scenarioName;
    }

    public String getComment() {
        return this.comment;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getScenarioName() {
        return this.scenarioName;
    }

    public int getScore() {
        return this.score;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Quotes every value, score included, and prints null fields as 'null'; a score of 9
        // appears as score = '9'.
        return "NpsReview{score = '" + this.score + "',requestId = '" + this.requestId + "',extras = '" + this.extras + "',comment = '" + this.comment + "',deviceModel = '" + this.deviceModel + "',scenarioName = '" + this.scenarioName + "'}";
    }
}
