/*
 * Holds a JSON object of arbitrary keys as a flat string map: every property Jackson reads goes to
 * setAdditionalProperty, and getAliasTextMap writes the entries back as top-level properties.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AliasTextHolder {

    @JsonIgnore
    public Map<String, String> aliasTextMap = new HashMap<>();

    @JsonAnyGetter
    public Map<String, String> getAliasTextMap() {
        return aliasTextMap;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String key, String value) {
        // A repeated key replaces the earlier value.
        aliasTextMap.put(key, value);
    }

}
