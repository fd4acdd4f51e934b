/*
 * Pairs a string id and content read from JSON with a numeric requested id that is set locally.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikAware {

    @JsonProperty
    String id;

    private long requestedId;

    @JsonProperty
    Content content;

    public Content getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public long getRequestedId() {
        return requestedId;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns this, so the call can be chained with other calls on the same instance.
     */
    public ElmevikAware setRequestedId(long requestedId) {
        this.requestedId = requestedId;
        return this;
    }
}
