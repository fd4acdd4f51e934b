/*
 * Holds a VIP status response: setVip feeds isVip, setPeriodEnd feeds getStatusText,
 * setChipvipOrdered feeds isActive and setVipRenew feeds isLimited. The booleans read false and
 * the text reads null until set, and finish does nothing.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetVipStatusRequest;

public class GetVipStatusRequestResponseVariablesStorage implements GetVipStatusRequest.GetVipStatusRequestResponseVariables
{

    boolean vip;
    boolean active;
    boolean limited;
    String statusText;

    @Override
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * The period-end string is stored as given, with no date parsing.
     */
    @Override
    public void setPeriodEnd(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public void setChipvipOrdered(boolean chipvip) {
        active = chipvip;
    }

    @Override
    public void setVipRenew(boolean vipRenew) {
        limited = vipRenew;
    }

    @Override
    public void finish() {

    }

    public boolean isVip() {
        return vip;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLimited() {
        return limited;
    }

    public String getStatusText() {
        return statusText;
    }
}
