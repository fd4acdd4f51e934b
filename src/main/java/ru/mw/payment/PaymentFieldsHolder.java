package ru.mw.payment;

import java.util.HashSet;

import ru.mw.moneyutils.Money2;
import ru.mw.payment.fields.CommentField;
import ru.mw.payment.fields.FieldSetField;

/**
 * Gives fields access to the other fields of the same payment form, looked up by key, name or
 * role.
 */
public interface PaymentFieldsHolder {

    Long getProviderId();

    /**
     * Clears all the transient data obtained value of fields such as values for validation.
     */
    void resetState();

    /**
     * Ensures all the data fields that depend on another payment fields value are refreshed in order to display current data.
     */
    void refreshState();

    /**
     * Returns the field by its key. Keys are set in protocol and may not coincide with field title or name.
     *
     * @return the found field
     */
    PaymentField<? extends Object> getFieldByKey(String key);

    /**
     * Returns the field by its title or name.
     *
     * @return the found field or null if not found.
     */
    PaymentField<? extends Object> getFieldByName(String name);

    /**
     * Gets the amount field of the protocol.
     */
    @SuppressWarnings("rawtypes")
    PaymentField<Money2> getAmountField();

    /**
     * Gets the field containing "total" value of payment, including commissions.
     */
    @SuppressWarnings("rawtypes")
    PaymentField<Money2> getTotalField();

    /**
     * Returns the field whose value in protocol must be treated as unique payment identifier on provider's side.
     *
     * @return primary field of the protocol
     */
    PaymentField<? extends Object> getPrimaryField();

    FieldSetField getFields();

    /**
     * Returned as a HashSet, so field sets come in no fixed order and each appears only once.
     */
    HashSet<FieldSetField> getFieldSets();

    /**
     * Returns the field interface which corresponds to "Comment" field or null
     * if such a field doesn't exists.
     */
    CommentField getCommentField();

}
