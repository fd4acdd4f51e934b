package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A country, region or city for card delivery: its id and name, as the delivery address lists give
 * them and as the order carries them. Equality covers both fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryAddressDto {
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DeliveryAddressDto withId(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * The id as a select field holds it, in text; empty text leaves no id.
     */
    public DeliveryAddressDto withId(String id) {
        this.id = id == null || id.isEmpty() ? null : Integer.valueOf(id);
        return this;
    }

    public DeliveryAddressDto withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeliveryAddressDto)) return false;
        DeliveryAddressDto that = (DeliveryAddressDto) o;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    /** The name, as the order's address line (CardOrderFormPresenter.showOrder) shows it. */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        return 31 * result + (name != null ? name.hashCode() : 0);
    }
}
