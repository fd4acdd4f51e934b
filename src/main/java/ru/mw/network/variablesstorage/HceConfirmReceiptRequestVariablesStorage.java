/*
 * Stores one receipt id, set through setReceiptId and returned by getCardId for the
 * confirm-receipt request; it is null until set.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.HceConfirmReceipt;

public class HceConfirmReceiptRequestVariablesStorage implements HceConfirmReceipt.HceConfirmReceiptRequestVariables
{
    private String receiptId;

    @Override
    public String getCardId()
    {
        return receiptId;
    }

    public void setReceiptId(String receiptId)
    {
        this.receiptId = receiptId;
    }
}
