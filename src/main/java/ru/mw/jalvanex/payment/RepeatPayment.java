/*
 * Request body for repeating an earlier payment, carrying the payment id, a repeat transaction id,
 * an amount, a payment method and a comment. The NON_NULL rule omits any unset field from the
 * JSON.
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RepeatPayment {

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @JsonProperty("amount")
    BigDecimal amount;

    public PaymentSource getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentSource paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    @JsonProperty("paymentId")
    String paymentId;

    @JsonProperty("paymentMethod")
    PaymentSource paymentMethod;

    public String getRepeatTransactionId() {
        return repeatTransactionId;
    }

    public void setRepeatTransactionId(String repeatTransactionId) {
        this.repeatTransactionId = repeatTransactionId;
    }

    @JsonProperty("repeatTransactionId")
    String repeatTransactionId;


    public int hashWithoutId() {
        // Leaves out paymentId, and paymentMethod contributes only its type through
        // PaymentSource.hashCode. Null members are accepted because Objects.hash allows them.
        return Objects.hash(repeatTransactionId, amount, paymentMethod, comment);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Has a setter but no getter, so it is read only through JSON serialization and hashWithoutId.
     */
    @JsonProperty("comment")
    String comment;
}
