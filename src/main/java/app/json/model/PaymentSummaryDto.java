/*
 * Write-only JSON payload holding a payment sum as text plus a comment, filled once through the
 * constructor.
 */
package app.json.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentSummaryDto {

    @JsonProperty("sum")
    private String sum;
    @JsonProperty("comment")
    private String comment;

    public PaymentSummaryDto(BigDecimal paymentSum, String comment) {
        // String.valueOf uses BigDecimal.toString, so the scale is kept: 10.50 becomes "10.50".
        this.sum = String.valueOf(paymentSum);
        this.comment = comment;
    }
}
