/*
 * Collects a parsed recipients response in memory. The three sender-name setters store name parts,
 * each addRecipient call appends one AnelikRecepient to a list in call order, and callers read
 * everything back through the getters. Nothing is written to a database.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.objects.AnelikRecepient;
import ru.mw.qiwiwallet.networking.network.api.xml.AnelikRecepientsRequest;

public class AnelikRecepientsResponseVariablesStorage implements AnelikRecepientsRequest.AnelikRecepientsResponseVariables {
    /**
     * setFromName fills secondValue, setFromNameFirst fills firstValue and setFromNamePatronymic
     * fills thirdValue.
     */
    private String secondValue;
    private String firstValue;
    private String thirdValue;

    private ArrayList<AnelikRecepient> recepients = new ArrayList<>();


    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    /**
     * Returns the live list, so changes made by the caller also change this storage.
     */
    public ArrayList<AnelikRecepient> getRecepients() {
        return recepients;
    }

    @Override
    public void addRecipient(String name, String secondName, String thirdName, String account, String country, String city, String address, String bank, String code, String status) {
        AnelikRecepient recepient = new AnelikRecepient();
        recepient.setAccount(account);
        recepient.setAddress(address);
        recepient.setBank(bank);
        recepient.setCity(city);
        recepient.setCode(code);
        recepient.setCountry(country);
        recepient.setName(name);
        recepient.setSecondName(secondName);
        recepient.setThirdName(thirdName);
        recepient.setStatus(status);
        recepients.add(recepient);
    }

    @Override
    public void setFromName(String fromName) {
        this.secondValue = fromName;
    }

    @Override
    public void setFromNameFirst(String fromNameFirst) {
        this.firstValue = fromNameFirst;
    }

    @Override
    public void setFromNamePatronymic(String fromNamePatronymic) {
        this.thirdValue = fromNamePatronymic;
    }

    @Override
    public void deleteStaleRows() {
    }
}
