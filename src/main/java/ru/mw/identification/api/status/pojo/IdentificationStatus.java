/*
 * Jackson model of one identification status: its type, title, warning, passport-expiry flag,
 * description lines, limits and features, with unknown JSON fields ignored and null fields left
 * out when written.
 */
package ru.mw.identification.api.status.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentificationStatus {


    @JsonProperty("type")
    public String type;

    /**
     * Boxed so that a missing field stays null, which is distinct from false.
     */
    @JsonProperty("expiredPassport")
    public Boolean expiredPassport;

    @JsonProperty("title")
    public String title;

    @JsonProperty("warning")
    public String warning;

    /**
     * The list fields start as null and stay null when the JSON omits them, so callers must check
     * them before iterating.
     */
    @JsonProperty("description")
    public List<String> description = null;

    @JsonProperty("limits")
    public List<LimitInfo> limits = null;

    @JsonProperty("features")
    public List<Feature> features = null;

    public List<String> getDescription() {
        return description;
    }

    public Boolean getExpiredPassport() {
        return expiredPassport;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<LimitInfo> getLimits() {
        return limits;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWarning() {
        return warning;
    }
}
