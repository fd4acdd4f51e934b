/*
 * Jackson-mapped detail block of a card offer. It holds images, tariffs, advantages, features,
 * steps, descriptive text, links and page meta data. Fields are public and have matching getters,
 * and with-methods chain setters for only six of them.
 */
package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Details {
    /**
     * The list fields start as null, so their getters return null, not an empty list, when the
     * JSON has no such key.
     */
    @JsonProperty("images")
    public List<CardImage> images = null;

    @JsonProperty("description")
    public String description;

    @JsonProperty("tariffLink")
    public String tariffLink;

    @JsonProperty("offerLink")
    public String offerLink;

    @JsonProperty("orderTitle")
    public String orderTitle;

    @JsonProperty("tariffs")
    public List<Tariff> tariffs = null;

    @JsonProperty("features")
    public List<String> features = null;

    @JsonProperty("advantages")
    public List<Advantage> advantages = null;

    @JsonProperty("info")
    public String info;

    @JsonProperty("steps")
    public List<String> steps = null;

    /**
     * The JSON key "androidLandingUrl" is read into landingUrl, and getLandingUrl returns it.
     */
    @JsonProperty("androidLandingUrl")
    public String landingUrl;

    @JsonProperty("metaTitle")
    public String metaTitle;

    @JsonProperty("metaDescription")
    public String metaDescription;

    public List<Advantage> getAdvantages() {
        return advantages;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getFeatures() {
        return features;
    }

    public List<CardImage> getImages() {
        return images;
    }

    public String getInfo() {
        return info;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public String getOfferLink() {
        return offerLink;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public List<String> getSteps() {
        return steps;
    }

    public String getTariffLink() {
        return tariffLink;
    }

    public List<Tariff> getTariffs() {
        return tariffs;
    }

    /**
     * Sets the field on this instance and returns it for chaining.
     */
    public Details withDescription(String description) {
        this.description = description;
        return this;
    }

    public Details withFeatures(List<String> features) {
        this.features = features;
        return this;
    }

    public Details withOfferLink(String offerLink) {
        this.offerLink = offerLink;
        return this;
    }

    public Details withOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
        return this;
    }

    public Details withTariffLink(String tariffLink) {
        this.tariffLink = tariffLink;
        return this;
    }

    /**
     * Stores the given list reference as is and returns this.
     */
    public Details withTariffs(List<Tariff> tariffs) {
        this.tariffs = tariffs;
        return this;
    }
}
