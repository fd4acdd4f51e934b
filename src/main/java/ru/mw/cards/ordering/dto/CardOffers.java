/*
 * Jackson-mapped card offer with its identity (id, alias, name, type), its period and a Money2
 * price, nested Details, a feature list and a landing URL. Getters read the fields. The
 * with-methods set a field and return this, so an offer can also be built by chaining in code.
 */
package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import ru.mw.history.api.Money2;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardOffers {
    @JsonProperty("alias")
    private String alias;

    @JsonProperty("details")
    private Details details;

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("period")
    private String period;

    @JsonProperty("price")
    private Money2 price;

    @JsonProperty("type")
    private String type;

    /**
     * Starts as an empty list, so getFeatures is non-null when the JSON has no "features" key.
     */
    @JsonProperty("features")
    private List<String> features = new ArrayList<String>();

    /**
     * Public and without a with-method, so it is set only by Jackson or by direct assignment.
     */
    @JsonProperty("landingUrl")
    public String landingUrl;

    public String getAlias() {
        return alias;
    }

    public Details getDetails() {
        return details;
    }

    public List<String> getFeatures() {
        return features;
    }

    public Integer getId() {
        return id;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public Money2 getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    /**
     * Like every with-method here, this changes this instance rather than a copy and returns it
     * for chaining.
     */
    public CardOffers withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CardOffers withDetails(Details details) {
        this.details = details;
        return this;
    }

    public CardOffers withId(Integer id) {
        this.id = id;
        return this;
    }

    public CardOffers withName(String name) {
        this.name = name;
        return this;
    }

    public CardOffers withPeriod(String period) {
        this.period = period;
        return this;
    }

    public CardOffers withPrice(Money2 price) {
        this.price = price;
        return this;
    }

    public CardOffers withType(String type) {
        this.type = type;
        return this;
    }
}
