/*
 * Jackson model of a card: id, name, alias, price, period, type, details, and a list of feature
 * names kept as plain strings. Each field and its getter carry the same JSON name, and hasFeature
 * links the string list to the CardFeature2 constants.
 */
package ru.mw.cards.activation.model.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.history.api.Money2;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class CardInfo {

    @JsonProperty("id")
    Long id;

    @JsonProperty("name")
    String name;

    @JsonProperty("alias")
    String alias;

    @JsonProperty("price")
    Money2 price;

    @JsonProperty("period")
    String period;

    @JsonProperty("type")
    String type;

    @JsonProperty("details")
    CardDetails details;

    /**
     * Raw feature names as the server sends them; names with no CardFeature2 constant are kept but
     * never matched.
     */
    @JsonProperty("features")
    List<String> features;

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
    public Long getId() {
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
    public Money2 getPrice() {
        return price;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * Returns false when features is null. Otherwise it compares by exact, case-sensitive name:
     * with the list ["CHIP", "NICKNAME"], CHIP gives true and PLASTIC gives false.
     */
    @JsonIgnore
    public boolean hasFeature(CardFeature2 feature) {
        return getFeatures() != null &&
                getFeatures().contains(feature.toText());
    }
}
