/*
 * Builds a list of settlements paired with delivery periods while a response is parsed. Each
 * setDeliveryPeriod call looks up the region among all settlements loaded from the context.
 * deleteStaleRows writes nothing, so callers read the results through getSettlements.
 */
package ru.mw.network.variablesstorage;

import android.content.Context;

import java.util.ArrayList;

import ru.mw.objects.SPSRSettlement;
import ru.mw.objects.Settlement;
import ru.mw.qiwiwallet.networking.network.api.xml.SpsrRegionsDeliveryPeriodsRequest;

public class SpsrRegionsDeliveryPeriodsResponseVariablesStorage implements SpsrRegionsDeliveryPeriodsRequest
        .SpsrRegionsDeliveryPeriodsResponseVariables {
    private Context context;
    private ArrayList<SPSRSettlement> settlements;

    public SpsrRegionsDeliveryPeriodsResponseVariablesStorage(Context context) {
        settlements = new ArrayList<>();
        this.context = context;
    }

    public ArrayList<SPSRSettlement> getSettlements() {
        return settlements;
    }

    @Override
    public void setDeliveryPeriod(Integer regionId, String deliveryPeriod) {
        // The settlements are reloaded from the context on every call. The loop stops at the first
        // matching id, and a regionId with no match adds nothing to the list.
        for (Settlement settlement : Settlement.getSettlements(context)) {
            if (settlement.getId() == regionId) {
                settlements.add(new SPSRSettlement(settlement, deliveryPeriod));
                break;
            }
        }
    }

    @Override
    public void deleteStaleRows() {
    }
}
