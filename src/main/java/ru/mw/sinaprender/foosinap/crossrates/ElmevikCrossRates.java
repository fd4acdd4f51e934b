package ru.mw.sinaprender.foosinap.crossrates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.objects.ExchangeRate;

/**
 * Container for exchange rates for multiple currency pairs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikCrossRates {

  @JsonProperty("result")
  ArrayList<CrossRatesPair> pairs;

  /** cached rates after conversion */
  private ExchangeRate rates;

  /**
   * Gets the rates for multiple currency pairs.
   *
   * @return the cross rates
   */
  public ExchangeRate getRates() {

    // Built on the first call and cached afterwards, so later changes to pairs are not seen. A
    // null pairs list throws on that first call.
    if (rates == null) {

      rates = new ExchangeRate();

      for (CrossRatesPair ratesPair : pairs) {

        rates.addRate(CurrencyUtils.getCurrencyFromNumeric(ratesPair.sourceCurrency),
          CurrencyUtils.getCurrencyFromNumeric(ratesPair.targetCurrency),
          BigDecimal.valueOf(ratesPair.rate));


      }

    }

    return rates;
  }

}
