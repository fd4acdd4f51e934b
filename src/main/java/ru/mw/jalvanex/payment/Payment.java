/*
 * Payment request body holding a sum, a payment method and a map of extra fields, serialized as
 * "sum", "paymentMethod", "fields" and "id". Callers fill it through setSum, setPaymentMethod and
 * addExtra. setGeneratedPaymentId attaches an id that hashWithoutId leaves out.
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment implements PaymentRequest {

    @JsonProperty("sum")
    private ElmevikSum mSum;

    @JsonProperty("paymentMethod")
    private PaymentSource mPaymentMethod;

    /**
     * Created empty in the constructor, so addExtra can put into it without a null check; it is
     * serialized through getFields.
     */
    private Map<String, String> mFields;

    @JsonProperty("id")
    private String mGeneratedPaymentId;

    public Payment() {
        mFields = new HashMap<>();
    }

    public PaymentSource getPaymentMethod() {
        return mPaymentMethod;
    }

    public ElmevikSum getSum() {
        return mSum;
    }

    @Override
    public void setProviderId(Long providerId) {

    }

    @Override
    public void setAmount(Money2 mainAmount) {

    }

    @Override
    public void addExtra(String key, String value) {
        // A repeated key overwrites the earlier value.
        mFields.put(key, value);
    }

    public void setPaymentMethod(PaymentSource paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    public void setSum(ElmevikSum sum) {
        mSum = sum;
    }

    @JsonProperty("fields")
    public Map<String, String> getFields() {
        return mFields;
    }


    public void setGeneratedPaymentId(String generatedPaymentId) {
        mGeneratedPaymentId = generatedPaymentId;
    }

    public String getGeneratedPaymentId() {
        return mGeneratedPaymentId;
    }

    public int hashWithoutId() {
        // Covers fields, sum and method but not the id. The method contributes only its type
        // string, because PaymentSource.hashCode hashes mType and none of the subclasses shown
        // override it.
        return Objects.hash(mFields, mSum, mPaymentMethod);
    }
}
