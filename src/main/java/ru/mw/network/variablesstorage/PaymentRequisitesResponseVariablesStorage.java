/*
 * Builds a list of Requisites from a response. setAmount and addExtra fill one current Requisites
 * object, while each setInfos call adds a separate Requisites made from an info map. The current
 * object is appended only when getRequisitesList is read, so that read should come after parsing
 * ends.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.Requisites;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequisitesRequest;

public class PaymentRequisitesResponseVariablesStorage implements PaymentRequisitesRequest.PaymentRequisitesResponseVariables {
    private Requisites currentRequisites = new Requisites();
    private ArrayList<Requisites> requisitesList = new ArrayList<>();

    @Override
    public void setAmount(Money amount) {
        // Copies the currency and sum into a Money2. A null amount sets the amount to null.
        currentRequisites.setAmount(amount == null ? null : new Money2(amount.getCurrency(), amount.getSum()));
    }

    @Override
    public void addExtra(String key, String value) {
        currentRequisites.putData(key, value);
    }

    @Override
    public void setInfos(HashMap<String, String> infos) {
        Requisites infosObject = new Requisites();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            infosObject.putData(entry.getKey(), entry.getValue());
        }
        requisitesList.add(infosObject);
    }

    @Override
    public void deleteStaleRows() {
    }

    public ArrayList<Requisites> getRequisitesList() {
        // The current object joins the list only if it holds data. The contains check keeps
        // repeated calls from appending it again.
        if (!currentRequisites.isEmpty() && !requisitesList.contains(currentRequisites))
            requisitesList.add(currentRequisites);

        return requisitesList;
    }
}
