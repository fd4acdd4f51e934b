/*
 * Holds one key/value string pair bound to JSON by Jackson. The key and value fields map to JSON
 * fields of those names. Any other field in the input goes through the any-setter into
 * additionalProperties and is written back out by the any-getter, so unrecognised entries survive
 * a read and a write. A null key or value is left out on output, and key is written before value.
 */
package ru.mw.contentproviders;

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
        "key",
        "value"
})
public class ProviderExtra {

    // Starts empty, and the getter hands out this live map rather than a copy.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public ProviderExtra() {
    }

    public ProviderExtra(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("key")
    public String getKey() {
        return key;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

}
