package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.Requisites;
import ru.mw.qiwiwallet.networking.network.api.xml.GetOgvInfoRequest;

/**
 * Gathers requisites from the GetOgvInfo response in two ways. Each setInfos call adds a complete
 * Requisites built from its map, while setAmount and setExtra fill one shared current entry.
 */
public class RequisitesCollector implements GetOgvInfoRequest.OgvInfoResponse {

    private Requisites current = new Requisites();
    private ArrayList<Requisites> collected = new ArrayList<Requisites>();

    @Override
    public void setInfos(final HashMap<String, String> infos) {
        Requisites requisites = new Requisites();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            requisites.putData(entry.getKey(), entry.getValue());
        }
        collected.add(requisites);
    }

    @Override
    public void deleteUnlisted() {
    }

    @Override
    public void setAmount(final Money2 amount) {
        current.setAmount(amount);
    }

    @Override
    public void setExtra(final String name, final String value) {
        current.putData(name, value);
    }

    public ArrayList<Requisites> getRequisites() {
        // The current entry is appended only if it holds data and no equal entry is already
        // collected, so repeated calls do not add it twice. The list returned is the collector's
        // own list.
        if (!current.isEmpty()) {
            if (!collected.contains(current)) collected.add(current);
        }
        return collected;
    }
}
