/*
 * Base for input events that identify a provider; subclasses decide how the id is derived.
 */
package ru.mw.sinaprender.model.events.userinput;

public abstract class ProviderDataUpdated extends FieldsProviderInputEvent {

    /**
     * @return provider id.
     */
    public abstract Long getProviderId();

}
