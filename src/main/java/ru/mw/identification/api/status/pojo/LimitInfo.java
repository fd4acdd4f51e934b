/*
 * One limit shown for an identification status: a title and its description lines, where
 * description stays null when the JSON omits it; unknown fields are ignored.
 */
package ru.mw.identification.api.status.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LimitInfo {

    @JsonProperty("title")
    public String title;

    @JsonProperty("description")
    public List<String> description = null;

}
