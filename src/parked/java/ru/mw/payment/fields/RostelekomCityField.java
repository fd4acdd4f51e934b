/*
 * A choice field over the cities of a region that shows each city's name. It writes nothing to the
 * request and restores nothing from favourites. The item list is replaced through setItems, which
 * only delegates to the parent.
 */
package ru.mw.payment.fields;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.RostelekomRegion;

/**
 * Обеспечивает переключение городов, доступных в текущем регионе.
 */
public class RostelekomCityField extends TextChoiceField<RostelekomRegion.RostelekomCity> {


    public RostelekomCityField(String name, String title) {
        super(name, title);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {

    }

    @Override
    public void toProtocol(PaymentRequest request) {

    }

    @Override
    public String getTextForItem(RostelekomRegion.RostelekomCity item, Context context) {
        return item.getName();
    }

    @Override
    public void setItems(ArrayList<RostelekomRegion.RostelekomCity> items) {
        super.setItems(items);
    }
}
