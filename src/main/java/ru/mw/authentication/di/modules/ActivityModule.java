/*
 * Dagger module that binds NpsRepository to a ScoresRequest built from the current AuthSession,
 * tagged with @RuntimeMarkerB.
 */
package ru.mw.authentication.di.modules;

import app.marker2.RuntimeMarkerB;
import dagger.Module;
import dagger.Provides;
import scores.ScoresRequest;
import ru.mw.authentication.objects.AuthSession;
import app.nps.NpsRepository;

@Module
public class ActivityModule {
    @Provides
    @RuntimeMarkerB
    public NpsRepository provideAdapter(AuthSession authSession) {
        return new ScoresRequest(authSession);
    }
}
