/*
 * Holds one JSON rate entry: numeric source and target currency codes and the rate; unknown keys
 * are ignored.
 */
package ru.mw.sinaprender.foosinap.crossrates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RateItem {
    @JsonProperty("from")
    int fromCurrency;
    @JsonProperty("to")
    int toCurrency;
    @JsonProperty("rate")
    double rate;
}
