/*
 * Jackson model for one banner action: a type string and an ActionTarget read from the JSON key
 * "data", exposed as actionData. Banner.getUri treats an action as a link only when its type is
 * "TARGET". Unknown keys are collected in additionalProperties and written back out, and null
 * fields are skipped when serialising.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type",
    "data"
})
public class BannerAction {

    @JsonProperty("type")
    private String type;
    // The Java name differs from the JSON key. Renaming the field does not change the wire format,
    // because @JsonProperty fixes the key as "data".
    @JsonProperty("data")
    private ActionTarget actionData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("data")
    public ActionTarget getActionData() {
        return actionData;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("data")
    public void setActionData(ActionTarget actionData) {
        this.actionData = actionData;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

}
