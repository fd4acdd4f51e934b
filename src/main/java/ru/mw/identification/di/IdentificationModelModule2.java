/*
 * Dagger module that builds IdentificationRepository, creating its IdentificationRequestSource
 * from the same IdentificationApi2 options the repository also receives.
 */
package ru.mw.identification.di;

import dagger.Module;
import dagger.Provides;
import app.marker2.RuntimeMarkerA;
import identification.api.IdentificationApi2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeature;
import ru.mw.identification.idrequest.model.IdentificationRequestSource;
import ru.mw.identification.model.IdentificationRepository;

@Module
public class IdentificationModelModule2 {
    @Provides
    @RuntimeMarkerA
    public IdentificationRepository provideIdentificationModel(IdentificationApi api, AuthSession authSession, IdentificationApi2 options, DowngradeStatusFeature downgradeStatusFeature) {
        // Each run of this method constructs a fresh repository and request source; any sharing
        // must come from how the binding is scoped.
        return new IdentificationRepository(api, authSession, IdentificationRequestSource.Factory.create(options), options, downgradeStatusFeature);
    }
}
