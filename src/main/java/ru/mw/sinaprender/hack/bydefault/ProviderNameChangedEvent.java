/*
 * Provider event carrying a provider name string; DefaultDelegate.onCreateView posts it to the
 * provider events stream once the title is known.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class ProviderNameChangedEvent extends FieldProviderEvent {

    private String providerName;

    public ProviderNameChangedEvent(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
