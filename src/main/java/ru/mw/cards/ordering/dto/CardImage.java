/*
 * Jackson-mapped picture of a card, with its url, a ratio kept as text, and height and width as
 * Long. Unknown keys are ignored and null fields are left out on output.
 */
package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardImage implements Serializable {
    /**
     * Fixed so that the serialized form stays compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 2493547525863226943L;

    @JsonProperty("url")
    public String url;
    @JsonProperty("ratio")
    public String ratio;
    @JsonProperty("height")
    public Long height;
    @JsonProperty("width")
    public Long width;

    public Long getHeight() {
        return height;
    }

    public String getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }

    public Long getWidth() {
        return width;
    }
}
