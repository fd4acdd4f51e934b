/*
 * A link and a ratio string attached to a GiftCard. Their JSON keys are href and aspectRation, and
 * null fields are omitted on output.
 */
package ru.mw.giftcard.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Promo {

    /**
     * The JSON name comes from the annotation and not from the field, so renaming the field or
     * accessors leaves the wire format unchanged.
     */
    @JsonProperty("aspectRation")
    private String aspectRatio;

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

    @JsonProperty("href")
    public String getHref() {
        return href;
    }

    @JsonProperty("href")
    public void setHref(String href) {
        this.href = href;
    }

}
