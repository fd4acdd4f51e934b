/*
 * Deserialises a list of currency rate entries and converts them on demand into an ExchangeRate
 * model.
 */
package ru.mw.sinaprender.foosinap.crossrates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.objects.ExchangeRate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RatesResponse {
    @JsonProperty("result")
    ArrayList<RateItem> results;

    /**
     * Built on the first getExchangeRate call and reused afterwards, so later changes to results
     * are not reflected.
     */
    private ExchangeRate exchangeRate;

    public ExchangeRate getExchangeRate() {
        if (exchangeRate == null) {
            exchangeRate = new ExchangeRate();
            for (RateItem item: results) {
                // Each entry's numeric currency codes are resolved through CurrencyUtils, and the
                // double rate is converted with BigDecimal.valueOf, which uses the double's
                // shortest decimal form.
                exchangeRate.addRate(CurrencyUtils.getCurrencyFromNumeric(item.fromCurrency),
                        CurrencyUtils.getCurrencyFromNumeric(item.toCurrency),
                        BigDecimal.valueOf(item.rate));
            }
        }
        return exchangeRate;
    }
}
