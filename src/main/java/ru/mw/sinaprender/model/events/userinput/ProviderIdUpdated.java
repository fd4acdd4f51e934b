/*
 * Provider-data event with an explicit id; the primitive is boxed on return, so getProviderId
 * never yields null.
 */
package ru.mw.sinaprender.model.events.userinput;

public class ProviderIdUpdated extends ProviderDataUpdated {

    long providerId;

    public ProviderIdUpdated(long providerId) {
        this.providerId = providerId;
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }
}
