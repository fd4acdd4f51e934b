/*
 * One gift card offer as read from JSON. It holds a numeric id and a price, plus a nested Promo
 * and Template. Null fields are left out when the object is written back.
 */
package ru.mw.giftcard.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GiftCard implements Serializable {
    @JsonProperty("id")
    private Integer id;
    /**
     * This is a boxed Integer, so an absent price reads back as null rather than zero. No unit is
     * fixed by this class.
     */
    @JsonProperty("price")
    private Integer price;
    @JsonProperty("promo")
    private Promo promo;
    @JsonProperty("template")
    private Template template;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("price")
    public Integer getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(Integer price) {
        this.price = price;
    }

    @JsonProperty("promo")
    public Promo getPromo() {
        return promo;
    }

    @JsonProperty("promo")
    public void setPromo(Promo promo) {
        this.promo = promo;
    }

    @JsonProperty("template")
    public Template getTemplate() {
        return template;
    }

    @JsonProperty("template")
    public void setTemplate(Template template) {
        this.template = template;
    }

}
