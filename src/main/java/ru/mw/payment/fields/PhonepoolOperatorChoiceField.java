/*
 * Choice field of phone-pool operators in which item 0 can be a placeholder with a null value,
 * added by the three-argument constructor. addOrSelect picks an existing operator by id or appends
 * a new one, and checkValue rejects the placeholder. The field sends nothing in the payment
 * request, and clearItems and resetValue both keep the first item.
 */
package ru.mw.payment.fields;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.network.PaymentRequest;

public class PhonepoolOperatorChoiceField extends SimpleTextChoiceField {

    public PhonepoolOperatorChoiceField(String name, String value) {
        super(name, value);
    }

    public PhonepoolOperatorChoiceField(String name, String value, String title) {
        super(name, value);
        addValue(title, null);
    }

    /**
     * The loop does not break, so if several items share operatorId the last one stays selected;
     * with no match a new choice labelled operatorCode is appended and selected.
     */
    public void addOrSelect(String operatorId, String operatorCode) {
        if (getItems() == null) {
            setItems(new ArrayList<Choice>());
        }
        boolean found = false;
        for (Choice choice : getItems()) {
            if (operatorId.equals(choice.getValue())) {
                setFieldValue(choice);
                found = true;
            }
        }
        if (!found) {
            addValue(operatorCode, operatorId);
            setFieldValue(getItems().get(getItems().size() - 1));
        }
    }

    @Override
    public boolean checkValue() {
        // A null value, as on the placeholder item, fails the check; the error is shown only when
        // a view exists.
        boolean hasValue = getFieldValue().getValue() != null;
        if (!hasValue && getView() != null) {
            showError(R.string.phonepoolOperatorNotFound);
        }
        return hasValue;
    }

    /**
     * Contributes nothing to the payment request.
     */
    @Override
    public void toProtocol(PaymentRequest request) {
    }

    @Override
    public void clearItems() {
        // Repeatedly removes index 1 while more than one item remains, so only item 0 survives; a
        // list of zero or one items is left as is.
        for (int i = 1; i < getItems().size(); ) {
            getItems().remove(i);
        }
    }

    /**
     * Selects item 0 and refreshes the view; the list must hold at least one item.
     */
    public void resetValue() {
        setFieldValue(getItems().get(0));
        notifyDataSetChanged();
    }

}
