/*
 * Response holder that also collects Money values in the order they are added and keeps one
 * response text.
 */
package ru.mw.qiwiwallet.networking.network.variables;

import java.util.ArrayList;

import ru.mw.moneyutils.Money;

public class XmlProtocolResponseVariables<V extends ResponseVariablesStorage> extends ResponseVariables<V> {

    /**
     * Created once and never replaced; getMoneyList hands out this same list, so changes made
     * through it show here.
     */
    private final ArrayList<Money> moneyList = new ArrayList<>();
    private String responseText;


    /**
     * Leaves the storage null until setStorage is called.
     */
    public XmlProtocolResponseVariables() {

    }

    public XmlProtocolResponseVariables(V key) {
        super(key);
    }

    public void addMoney(Money money) {
        moneyList.add(money);
    }

    public ArrayList<Money> getMoneyList() {
        return moneyList;
    }


    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }
}
