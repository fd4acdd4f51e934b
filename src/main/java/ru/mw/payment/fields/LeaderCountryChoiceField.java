/*
 * A choice field over country objects: the request carries the chosen country's code under the
 * field's own name, and the list shows the country's name. Restoring from favourites looks the
 * saved code up among the current items, so the items must be set before restoring.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.LeaderCountry;

public class LeaderCountryChoiceField extends TextChoiceField<LeaderCountry> {

    public LeaderCountryChoiceField(String name, String title) {
        super(name, title);
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        request.addExtra(getName(), getFieldValue().getCode());
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {
        // The saved extra is a code matched against item codes, and the first match is selected.
        // An empty or absent value leaves the current selection unchanged.
        String itemName = favouriteExtras.get(getName());
        if (!TextUtils.isEmpty(itemName)) {
            for (LeaderCountry item : getItems()) {
                if (itemName.equals(item.getCode())) {
                    setFieldValue(item);
                    break;
                }
            }
        }
    }

    @Override
    public String getTextForItem(LeaderCountry item, Context context) {
        return item.getName();
    }
}
