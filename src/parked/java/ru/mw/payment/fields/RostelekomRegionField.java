/*
 * Choice field over RostelekomRegion items that shows each region by its name. It sends nothing in
 * the payment request and ignores favourite extras, so restoring a favourite leaves its selection
 * unchanged.
 */
package ru.mw.payment.fields;

import android.content.Context;

import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.RostelekomRegion;

public class RostelekomRegionField extends TextChoiceField<RostelekomRegion> {

    public RostelekomRegionField(String name, String title) {
        super(name, title);
    }

    @Override
    public void toProtocol(PaymentRequest request) {

    }

    @Override
    public String getTextForItem(RostelekomRegion region, Context context) {
        // The region must be non-null; its name is the only text shown for it.
        return region.getName();
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
    }
}
