package ru.mw.authentication.di.modules;

import dagger.Module;
import dagger.Provides;
import markers.CredentialsMarker;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.SessionTimer;

/**
 * The sign-in graph's (PinAuthComponent) objects of one sign-in: the credentials that the steps
 * fill in turn (those CredentialsModule makes for this sign-in) and the session timer that the
 * phone step resets. The graph holds each once (AuthScope).
 */
@Module
public class AuthObjectsModule {

    @Provides
    @ru.mw.authentication.di.scopes.AuthCredentialsScope
    public AuthCredentials provideAuthCredentials(@CredentialsMarker AuthCredentials credentials) {
        return credentials;
    }

    @Provides
    @ru.mw.authentication.di.scopes.AuthCredentialsScope
    public SessionTimer provideSessionTimer() {
        return new SessionTimer();
    }
}
