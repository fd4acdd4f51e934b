/*
 * Turns each region-delivery callback into an SPSRSettlement by looking up the city code among the
 * settlements loaded for the stored context.
 */
package ru.mw.network.variablesstorage;

import android.content.Context;

import java.util.ArrayList;

import ru.mw.objects.SPSRSettlement;
import ru.mw.objects.Settlement;
import ru.mw.qiwiwallet.networking.network.api.xml.GetRegionsRequest;

public class SettlementCollector implements GetRegionsRequest.RegionsResponse {

    private ArrayList<SPSRSettlement> settlements = new ArrayList<SPSRSettlement>();
    private Context context;

    public SettlementCollector(final Context context) {
        this.context = context;
    }

    @Override
    public void addCityDelivery(final Integer cityCode, final String haveDelivery) {
        // The full list is fetched again on every call. The first settlement whose id matches
        // cityCode is paired with haveDelivery, and an unknown code adds nothing.
        ArrayList<Settlement> settlementArrayList = Settlement.getSettlements(context);
        for (Settlement settlement : settlementArrayList) {
            if (settlement.getId() == cityCode) {
                settlements.add(new SPSRSettlement(settlement,haveDelivery));
                break;
            }
        }
    }

    @Override
    public void deleteUnlisted() {
    }

    public ArrayList<SPSRSettlement> getSettlements() {
        return settlements;
    }
}
