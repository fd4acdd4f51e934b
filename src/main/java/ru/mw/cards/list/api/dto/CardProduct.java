/*
 * Jackson model of a card product: numeric id, name, alias, MoneyDto2 price, period, type, nested
 * CardDetails and a list of feature strings. hasFeature tests for a CardFeature2 by its text form,
 * and QvcCardEntry.isQvcCpa reads the type from here. Unknown keys are ignored and null fields are
 * dropped on output.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.cards.activation.model.api.CardFeature2;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardProduct {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("alias")
    private String alias;
    @JsonProperty("price")
    private MoneyDto2 price;
    @JsonProperty("period")
    private String period;
    @JsonProperty("type")
    private String type;
    @JsonProperty("details")
    private CardDetails details;
    /**
     * Stays null, not empty, when the key is absent; hasFeature checks for that, and other callers
     * of getFeatures must too.
     */
    @JsonProperty("features")
    private List<String> features = null;

    @JsonProperty("alias")
    public String getAlias() {
        return alias;
    }

    @JsonProperty("details")
    public CardDetails getDetails() {
        return details;
    }

    @JsonProperty("features")
    public List<String> getFeatures() {
        return features;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("period")
    public String getPeriod() {
        return period;
    }

    @JsonProperty("price")
    public MoneyDto2 getPrice() {
        return price;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * Проверка наличия признака у продукта карты
     * @param feature Признак, который надо проверить
     * @return <b>true</b> - продукт имеет такой признак, <b>false</b> нет
     */
    @JsonIgnore
    public boolean hasFeature(CardFeature2 feature) {
        // Exact, case-sensitive match via List.contains on toText(); if features is null the
        // result is false before toText() is called, so a null argument throws only when the list
        // exists.
        return getFeatures() != null && getFeatures().contains(feature.toText());
    }

    @JsonProperty("alias")
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @JsonProperty("details")
    public void setDetails(CardDetails details) {
        this.details = details;
    }

    @JsonProperty("features")
    public void setFeatures(List<String> features) {
        this.features = features;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("period")
    public void setPeriod(String period) {
        this.period = period;
    }

    @JsonProperty("price")
    public void setPrice(MoneyDto2 price) {
        this.price = price;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

}
