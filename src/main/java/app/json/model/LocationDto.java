/*
 * Jackson model carrying a location string and an optional WarningDto; null fields are left out
 * when it is written as JSON.
 */
package app.json.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LocationDto {

    @JsonProperty("location")
    private String location;
    /**
     * Nested object; when it is absent from the input the field stays null and is then omitted on
     * output.
     */
    @JsonProperty("warning")
    private WarningDto warning;

    @JsonProperty("location")
    public String getLocation() {
        return location;
    }


    @JsonProperty("warning")
    public WarningDto getWarning() {
        return warning;
    }


    @JsonProperty("location")
    public void setLocation(String location) {
        this.location = location;
    }


    @JsonProperty("warning")
    public void setWarning(WarningDto warning) {
        this.warning = warning;
    }


}
