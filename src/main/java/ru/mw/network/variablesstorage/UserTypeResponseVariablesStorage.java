/*
 * Receives user-type fields through setters while a response is parsed and exposes them through
 * its own getters afterwards. deleteStaleRows is empty, so nothing is persisted. Each value stays
 * null until its setter runs.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;

public class UserTypeResponseVariablesStorage implements UserTypeRequest.UserTypeResponseVariables {

    private UserTypeRequest.UserType userType;
    private Long userId;
    private Boolean verified;
    private Boolean registered;
    private Boolean anonymous;
    private UserTypeRequest.MegafonMobileCommerceStatus megafonStatus;

    @Override
    public void setUserType(UserTypeRequest.UserType userType) {
        this.userType = userType;
    }

    /**
     * The customer id is kept in userId.
     */
    @Override
    public void setFromProvider(Long customerId) {
        this.userId = customerId;
    }

    /**
     * Parameters are stored under different names: forced-verification availability goes to
     * verified, its activation goes to anonymous and the registering-needed flag goes to
     * registered. These fields are returned by isVerified, isAnonymous and isRegistered.
     */
    @Override
    public void setMegafonUserInfo(Boolean isForcedVerificationAvailable, Boolean isForcedVerificationActivated, UserTypeRequest.MegafonMobileCommerceStatus status, Boolean isRegisteringNeeded) {
        verified = isForcedVerificationAvailable;
        anonymous = isForcedVerificationActivated;
        megafonStatus = status;
        registered = isRegisteringNeeded;
    }

    @Override
    public void deleteStaleRows() {
    }


    /**
     * Returns null if setMegafonUserInfo never ran, so unboxing the result to boolean would throw.
     */
    public Boolean isVerified() {
        return verified;
    }

    public Boolean isAnonymous() {
        return anonymous;
    }

    public Boolean isRegistered() {
        return registered;
    }

    public UserTypeRequest.MegafonMobileCommerceStatus getMegafonStatus() {
        return megafonStatus;
    }

    public UserTypeRequest.UserType getUserType() {
        return userType;
    }
}
