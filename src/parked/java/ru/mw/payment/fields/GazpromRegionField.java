/*
 * A choice field over regions whose item list is loaded by a parser from the context at
 * construction. Regions are identified by an integer type. That type is written to the request as
 * a decimal string under the field's name and matched back when restoring from favourites, while
 * the list shows each region's name.
 */
package ru.mw.payment.fields;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.GazpromRegion;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.utils.GazpromRegionsParser;

public class GazpromRegionField extends TextChoiceField<GazpromRegion> {

    public GazpromRegionField(Context context, ProviderInformationV2Request.FieldInfo info) {
        super(info);
        setItems(GazpromRegionsParser.getRegions(context));
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {
        if (favouriteExtras != null && favouriteExtras.containsKey(getName())) {
            // The saved value is parsed as an integer, so a non-numeric value throws
            // NumberFormatException. The first region with that type is selected.
            Integer type = Integer.valueOf(favouriteExtras.get(getName()));
            ArrayList<GazpromRegion> items = getItems();
            for (GazpromRegion region : items) {
                if (region.getType() == type) {
                    setFieldValue(region);
                    break;
                }
            }
        }
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        GazpromRegion region = getFieldValue();
        // The type is sent in decimal, e.g. a region of type 7 sends "7", the same form the
        // favourites lookup parses back.
        request.addExtra(getName(), String.valueOf(region.getType()));
    }

    @Override
    public String getTextForItem(GazpromRegion regionItem, Context context) {
        return regionItem.getName();
    }
}
