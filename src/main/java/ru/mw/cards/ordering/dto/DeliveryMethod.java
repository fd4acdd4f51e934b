/*
 * Jackson-mapped delivery option with ids, a title, a type and two Money2 amounts. It gives value
 * equality over all six fields and a formatted delivery-price suffix.
 */
package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.history.api.Money2;
import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryMethod {
    @JsonProperty("externalId")
    private String externalId;

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("price")
    private Money2 price;

    @JsonProperty("deliveryPrice")
    private Money2 deliveryPrice;

    @JsonProperty("title")
    private String title;

    @JsonProperty("type")
    private String type;

    /**
     * Two methods are equal only when all six fields match, and two nulls count as equal. hashCode
     * uses the same fields, so a change here must be made there too, or hashed collections will
     * break.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeliveryMethod)) return false;

        DeliveryMethod method = (DeliveryMethod) o;

        if (getExternalId() != null ? !getExternalId().equals(method.getExternalId()) : method.getExternalId() != null)
            return false;
        if (getId() != null ? !getId().equals(method.getId()) : method.getId() != null)
            return false;
        if (getPrice() != null ? !getPrice().equals(method.getPrice()) : method.getPrice() != null)
            return false;
        if (getDeliveryPrice() != null ? !getDeliveryPrice().equals(method.getDeliveryPrice()) : method.getDeliveryPrice() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(method.getTitle()) : method.getTitle() != null)
            return false;
        return getType() != null ? getType().equals(method.getType()) : method.getType() == null;

    }

    /**
     * Returns " (" + the formatted price + ")" with 0 passed as the digit count, or an empty
     * string when deliveryPrice is null. The leading space lets it be appended straight after a
     * title.
     */
    public String getDeliveryPriceString() {
        return deliveryPrice != null
                ? " ("
                + Utils.formatMoneyWithDigits(deliveryPrice.toMoneyValue(), 0)
                + ")"
                : "";
    }

    /**
     * Combines the same six fields as equals, with 31 as the multiplier and 0 for a null field, so
     * equal methods always hash alike.
     */
    @Override
    public int hashCode() {
        int result = getExternalId() != null ? getExternalId().hashCode() : 0;
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
        result = 31 * result + (getDeliveryPrice() != null ? getDeliveryPrice().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }

    /**
     * Set only from JSON, since there is no withDeliveryPrice.
     */
    public Money2 getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getExternalId() {
        return externalId;
    }

    public Integer getId() {
        return id;
    }

    public Money2 getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * The with-methods change this instance and return it. Changing a field this way also changes
     * its equals and hashCode result.
     */
    public DeliveryMethod withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public DeliveryMethod withId(Integer id) {
        this.id = id;
        return this;
    }

    public DeliveryMethod withPrice(Money2 price) {
        this.price = price;
        return this;
    }

    public DeliveryMethod withTitle(String title) {
        this.title = title;
        return this;
    }

    public DeliveryMethod withType(String type) {
        this.type = type;
        return this;
    }
}
