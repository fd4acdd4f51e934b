package state;

import ru.mw.providersCatalogue.dataClasses.ProviderDto;
import ru.mw.sinaprender.model.events.userinput.IdentifiedEvent;

/**
 * A request to render the form of a provider, with the provider's catalogue data.
 */
public class ProviderState extends IdentifiedEvent {
    private final Long id;
    private final ProviderDto provider;

    public ProviderState(Long id, ProviderDto provider) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public Long getId() {
        return id;
    }

    public ProviderDto getProvider() {
        return provider;
    }
}
