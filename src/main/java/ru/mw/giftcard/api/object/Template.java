/*
 * Card template attached to a GiftCard, read from JSON. It holds an href, a ratio string under the
 * key aspectRation, and the list of names from fieldsToFill.
 */
package ru.mw.giftcard.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Template {

    @JsonProperty("aspectRation")
    private String aspectRatio;

    /**
     * Null, not empty, when the JSON lacks fieldsToFill. The getter and setter pass the list
     * reference through without copying, so callers share it with this object.
     */
    @JsonProperty("fieldsToFill")
    private List<String> fieldsToFill = null;

    @JsonProperty("href")
    private String href;

    @JsonProperty("aspectRation")
    public String getAspectRation() {
        return aspectRatio;
    }

    @JsonProperty("aspectRation")
    public void setAspectRation(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @JsonProperty("fieldsToFill")
    public List<String> getFieldsToFill() {
        return fieldsToFill;
    }

    @JsonProperty("fieldsToFill")
    public void setFieldsToFill(List<String> fieldsToFill) {
        this.fieldsToFill = fieldsToFill;
    }

    @JsonProperty("href")
    public String getHref() {
        return href;
    }

    @JsonProperty("href")
    public void setHref(String href) {
        this.href = href;
    }

}
