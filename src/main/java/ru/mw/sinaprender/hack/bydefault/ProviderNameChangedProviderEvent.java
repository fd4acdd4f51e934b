/*
 * Input-event twin of ProviderNameChangedEvent; DefaultDelegate.onCreateView pushes it to the
 * input events stream right after that provider event.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;

public class ProviderNameChangedProviderEvent extends FieldsProviderInputEvent {

    private String providerName;

    public ProviderNameChangedProviderEvent(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
