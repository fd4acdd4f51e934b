/*
 * Records the four answers of a VIP-status callback in flags read back by getters: setVip feeds
 * isVerified, onPeriodEnd feeds getLabel, setChipVipOrdered feeds isActive and setVipRenew feeds
 * isLocked. Until a callback arrives, the flags read false and the label null.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetVipStatusRequest.VipStatusListener;

public class FlagsHolder implements VipStatusListener {

    boolean verified;

    String label;

    boolean active;

    boolean locked;

    @Override
    public void setVip(boolean vip) {
        this.verified = vip;
    }

    @Override
    public void onPeriodEnd(String endDate) {
        label = endDate;
    }

    @Override
    public void setChipVipOrdered(boolean chipVipOrdered) {
        this.active = chipVipOrdered;
    }

    @Override
    public void setVipRenew(boolean vipRenew) {
        this.locked = vipRenew;
    }

    @Override
    public void deleteUnlisted() {

    }

    public boolean isVerified() {
        return verified;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }


}
