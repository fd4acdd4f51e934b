/*
 * Declares a Dagger component whose single entry point fills the injected members of a
 * ProvidersRemoteProvider.
 */
package app.contentprovider.inject;

import dagger.Component;
import app.marker2.RuntimeMarkerB;
import ru.mw.contentproviders.ProvidersRemoteProvider;

@Component
@RuntimeMarkerB
public interface ContentProviderComponent {
    void inject(ProvidersRemoteProvider providersRemoteProvider);
}
