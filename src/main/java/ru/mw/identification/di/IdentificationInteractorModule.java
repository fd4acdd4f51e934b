/*
 * Dagger module that builds an UpdatePassportModel for the interactor binding.
 */
package ru.mw.identification.di;

import dagger.Module;
import dagger.Provides;
import app.marker2.RuntimeMarkerB;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.model.UpdatePassportModel;

@Module
public class IdentificationInteractorModule {

    @Provides
    @RuntimeMarkerB
    public UpdatePassportModel provideInteractor(IdentificationApi api, AuthSession authSession, IdentificationRepository model) {
        // With no account, the name falls back to an empty string rather than failing;
        // getAccount() is read twice, once for the check and once for the name.
        return new UpdatePassportModel(api, authSession.getAccount() != null ? authSession.getAccount().name : "", model);
    }

}
