/*
 * Supplies a fixed VIP-renew flag, set once in the constructor, in the form
 * UpdateWalletUserRequest reads as its request data.
 */
package ru.mw.premium.premiumDataStoreModel;

public class BooleanVipRenewProvider implements UpdateWalletUserRequest.VipRenewProvider {

    private boolean vipRenew;

    public BooleanVipRenewProvider(boolean vipRenew) {
        this.vipRenew = vipRenew;
    }

    @Override
    public boolean isVipRenew() {
        return vipRenew;
    }
}
