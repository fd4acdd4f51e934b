/*
 * Jackson model of the details block of a card product: text fields such as info, descriptions and
 * meta title, links to tariffs and the offer, four lists of CardImage2 variants, tariffs,
 * advantages, features, steps and requisites. Reading binds each field to its JSON key through the
 * field annotation, so fields without a setter (blockedDescription, expiredDescription, imagesDet,
 * imagesDetBack, imagesDetIsDarkText) are still filled on parse. Unknown keys are ignored, and
 * null fields are left out when the object is written.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.cards.detail.presenter.item.NameValuePair;
import ru.mw.cards.ordering.dto.Advantage;
import ru.mw.cards.ordering.dto.Tariff;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardDetails {

    /**
     * Every field stays null when its key is missing; getters return that null, so callers must
     * check before use.
     */
    @JsonProperty("info")
    private String info;
    @JsonProperty("description")
    private String description;
    @JsonProperty("metaTitle")
    private String metaTitle;
    @JsonProperty("metaDescription")
    private String metaDescription;
    @JsonProperty("orderTitle")
    private String orderTitle;
    /**
     * Four separate image lists under different keys; each holds CardImage2 entries compared by
     * width, height, url and ratio.
     */
    @JsonProperty("images")
    private List<CardImage2> images;
    @JsonProperty("imagesMin")
    private List<CardImage2> imagesMin;
    @JsonProperty("imagesDet")
    private List<CardImage2> imagesDet;
    @JsonProperty("imagesDetBack")
    private List<CardImage2> imagesDetBack;
    @JsonProperty("clearDescription")
    private String clearDescription;
    /**
     * Tariff and Advantage come from the ordering DTO package, so their JSON shape is defined
     * there.
     */
    @JsonProperty("tariffs")
    private List<Tariff> tariffs;
    @JsonProperty("tariffLink")
    private String tariffLink;
    @JsonProperty("offerLink")
    private String offerLink;
    @JsonProperty("blockedDescription")
    private String blockedDescription;
    @JsonProperty("expiredDescription")
    private String expiredDescription;
    /**
     * Plain strings, unlike CardProduct.hasFeature, which matches CardFeature2 text against the
     * product's own features list, not this one.
     */
    @JsonProperty("features")
    private List<String> features;
    @JsonProperty("advantages")
    private List<Advantage> advantages;
    @JsonProperty("steps")
    private List<String> steps;
    /**
     * A boxed Boolean, so there are three states: true, false, and null when the key is absent.
     */
    @JsonProperty("imagesDetIsDarkText")
    private Boolean imagesDetIsDarkText;
    /**
     * This list uses the NameValuePair from ru.mw.cards.detail.presenter.item, not the class of
     * the same name in this package.
     */
    @JsonProperty("requisites")
    private List<NameValuePair> requisites;

    /**
     * Getters return the stored list itself, so a caller that changes it changes this object.
     */
    @JsonProperty("advantages")
    public List<Advantage> getAdvantages() {
        return advantages;
    }

    @JsonProperty("blockedDescription")
    public String getBlockedDescription() {
        return blockedDescription;
    }

    @JsonProperty("clearDescription")
    public String getClearDescription() {
        return clearDescription;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("expiredDescription")
    public String getExpiredDescription() {
        return expiredDescription;
    }

    @JsonProperty("features")
    public List<String> getFeatures() {
        return features;
    }

    @JsonProperty("images")
    public List<CardImage2> getImages() {
        return images;
    }

    @JsonProperty("imagesBackDet")
    public List<CardImage2> getImagesBackDet() {
        return imagesDetBack;
    }

    @JsonProperty("imagesDet")
    public List<CardImage2> getImagesDet() {
        return imagesDet;
    }

    @JsonProperty("imagesDetIsDarkText")
    public Boolean getImagesDetIsDarkText() {
        return imagesDetIsDarkText;
    }

    @JsonProperty("imagesMin")
    public List<CardImage2> getImagesMin() {
        return imagesMin;
    }

    @JsonProperty("info")
    public String getInfo() {
        return info;
    }

    @JsonProperty("metaDescription")
    public String getMetaDescription() {
        return metaDescription;
    }

    @JsonProperty("metaTitle")
    public String getMetaTitle() {
        return metaTitle;
    }

    @JsonProperty("offerLink")
    public String getOfferLink() {
        return offerLink;
    }

    @JsonProperty("orderTitle")
    public String getOrderTitle() {
        return orderTitle;
    }

    @JsonProperty("requisites")
    public List<NameValuePair> getRequisites() {
        return requisites;
    }

    @JsonProperty("steps")
    public List<String> getSteps() {
        return steps;
    }

    @JsonProperty("tariffLink")
    public String getTariffLink() {
        return tariffLink;
    }

    @JsonProperty("tariffs")
    public List<Tariff> getTariffs() {
        return tariffs;
    }

    /**
     * Setters keep the given reference without copying; passing null clears the field, and
     * NON_NULL then omits it on output.
     */
    @JsonProperty("advantages")
    public void setAdvantages(List<Advantage> advantages) {
        this.advantages = advantages;
    }

    @JsonProperty("clearDescription")
    public void setClearDescription(String clearDescription) {
        this.clearDescription = clearDescription;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("features")
    public void setFeatures(List<String> features) {
        this.features = features;
    }

    @JsonProperty("images")
    public void setImages(List<CardImage2> images) {
        this.images = images;
    }

    @JsonProperty("imagesMin")
    public void setImagesMin(List<CardImage2> imagesMin) {
        this.imagesMin = imagesMin;
    }

    @JsonProperty("info")
    public void setInfo(String info) {
        this.info = info;
    }

    @JsonProperty("metaDescription")
    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    @JsonProperty("metaTitle")
    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    @JsonProperty("offerLink")
    public void setOfferLink(String offerLink) {
        this.offerLink = offerLink;
    }

    @JsonProperty("orderTitle")
    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    @JsonProperty("requisites")
    public void setRequisites(List<NameValuePair> requisites) {
        this.requisites = requisites;
    }

    @JsonProperty("steps")
    public void setSteps(List<String> steps) {
        this.steps = steps;
    }

    @JsonProperty("tariffLink")
    public void setTariffLink(String tariffLink) {
        this.tariffLink = tariffLink;
    }

    @JsonProperty("tariffs")
    public void setTariffs(List<Tariff> tariffs) {
        this.tariffs = tariffs;
    }

}
