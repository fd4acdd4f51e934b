/*
 * Jackson model wrapping one description string, nested under the warning key of LocationDto; a
 * null description is omitted on output.
 */
package app.json.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WarningDto {

    @JsonProperty("description")
    private String description;

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }


    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }


}
