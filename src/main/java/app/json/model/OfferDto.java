/*
 * Jackson model for an offer: an id, a price, and optional nested PromoDto and TemplateDto
 * objects. These are read and written through paired getters and setters, and null members are
 * omitted on output.
 */
package app.json.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OfferDto implements Serializable {

    /**
     * Stored as offerId but exposed as id: the JSON key, getId and setId all use id, so renaming
     * the field alone does not change the JSON.
     */
    @JsonProperty("id")
    private Integer offerId;
    @JsonProperty("price")
    private Integer price;
    @JsonProperty("promo")
    private PromoDto promo;
    @JsonProperty("template")
    private TemplateDto template;

    @JsonProperty("id")
    public Integer getId() {
        return offerId;
    }

    @JsonProperty("price")
    public Integer getPrice() {
        return price;
    }


    @JsonProperty("promo")
    public PromoDto getPromo() {
        return promo;
    }


    @JsonProperty("template")
    public TemplateDto getTemplate() {
        return template;
    }


    @JsonProperty("id")
    public void setId(Integer offerId) {
        this.offerId = offerId;
    }

    @JsonProperty("price")
    public void setPrice(Integer price) {
        this.price = price;
    }


    @JsonProperty("promo")
    public void setPromo(PromoDto promo) {
        this.promo = promo;
    }


    @JsonProperty("template")
    public void setTemplate(TemplateDto template) {
        this.template = template;
    }


}
