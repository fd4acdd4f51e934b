/*
 * A choice field over SPSRSettlement items, picked by integer id and shown and sent by title. A
 * favourite supplies the id as a digit string; if the items are not loaded yet, the id waits in
 * mInitialValue until setItems brings a settlement with that id.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.SPSRSettlement;

public class SPSRCityField extends TextChoiceField<SPSRSettlement> {
    /**
     * Pending settlement id, cleared once a matching item is found in setItems.
     */
    private Integer mInitialValue;

    public SPSRCityField(String name, String title) {
        super(name, title);
    }

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {
        // Sends the settlement's title rather than its id, and assumes one is selected.
        paymentRequest.addExtra(getName(), getFieldValue().getTitle());
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        // Only digit strings are parsed; with items loaded every settlement with that id is set in
        // turn, so the last match wins.
        if (extras.containsKey(getName()) && TextUtils.isDigitsOnly(extras.get(getName()))) {
            Integer cityId = Integer.valueOf(extras.get(getName()));
            if (getItems().size() > 0) {
                for (SPSRSettlement settlement : getItems()) {
                    if (settlement.getId() == cityId.intValue()) {
                        setFieldValue(settlement);
                    }
                }
            } else {
                mInitialValue = cityId;
            }
        }
    }

    @Override
    public String getTextForItem(SPSRSettlement spsrsettlement, Context context) {
        return spsrsettlement.getTitle();
    }

    @Override
    public void setItems(ArrayList<SPSRSettlement> settlements) {
        super.setItems(settlements);
        // Applies the pending id to the first matching settlement and then stops.
        if (mInitialValue != null) {
            for (SPSRSettlement settlement : getItems()) {
                if (settlement.getId() == mInitialValue.intValue()) {
                    setFieldValue(settlement);
                    mInitialValue = null;
                    break;
                }
            }
        }
    }
}
