package ru.mw.sinaprender.foosinap.crossrates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * exchange rate for a single pair of currencies.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrossRatesPair {

  /** target currency numeric code */
  @JsonProperty("to")
  int targetCurrency;

  /** source currency numeric code */
  @JsonProperty("from")
  int sourceCurrency;

  /** rate for the pair */
  @JsonProperty("rate")
  double rate;

}
