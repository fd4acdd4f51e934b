/*
 * A choice field over template items that shows each item's name. When the request is built, the
 * chosen item writes its own extras. Restoring from favourites is a no-op, so no template is
 * preselected from saved data.
 */
package ru.mw.payment.fields;

import android.content.Context;

import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.LeaderTemplateItem;

public class LeaderTemplateChoiceField extends TextChoiceField<LeaderTemplateItem> {

    public LeaderTemplateChoiceField(String name, String title) {
        super(name, title);
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        getFieldValue().toProtocol(request);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {

    }

    @Override
    public String getTextForItem(LeaderTemplateItem item, Context context) {
        return item.getName();
    }
}
