/*
 * Builds the JSON body of a commission request: a payment method, purchase totals that wrap the
 * amount as a single total sum, and an optional account. Null fields are left out of the output,
 * so a null account is not sent.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OnlineCommissionRequest {
    @JsonProperty("paymentMethod")
    PaymentSource paymentSource;

    @JsonProperty("purchaseTotals")
    PurchaseTotals purchaseTotals;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("account")
    String account;

    /**
     * A null amount is replaced with a zero amount before the totals are built, so PurchaseTotals
     * never receives null.
     */
    public OnlineCommissionRequest(PaymentSource paymentSource, Money2 amount, String account) {
        this.paymentSource = paymentSource;
        // 643 is the numeric ISO 4217 code of the Russian rouble
        amount = amount == null ? new Money2(CurrencyUtils.getCurrencyFromNumeric(643),
                BigDecimal.ZERO) : amount;
        this.account = account;
        this.purchaseTotals = new PurchaseTotals(amount);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PurchaseTotals {
        @JsonProperty("total")
        ElmevikSum total;

        public PurchaseTotals(Money2 amount) {
            // Copies the currency and sum of the Money2 into a new ElmevikSum.
            this.total = new ElmevikSum(amount.getCurrency(), amount.getSum());
        }
    }
}
