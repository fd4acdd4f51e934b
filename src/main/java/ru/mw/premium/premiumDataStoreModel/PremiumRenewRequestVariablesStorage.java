/*
 * Holds a renew flag, set in the constructor, as the data source for the PremiumRenewRequest body.
 */
package ru.mw.premium.premiumDataStoreModel;

public class PremiumRenewRequestVariablesStorage implements PremiumRenewRequest.UpdatePremiumRenewRequestVariables {

    private boolean vipRenew;


    @Override
    public boolean isVipRenew() {
        return vipRenew;
    }

    public PremiumRenewRequestVariablesStorage(boolean vipRenew) {
        this.vipRenew = vipRenew;
    }
}
