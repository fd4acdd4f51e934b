/*
 * Provides a new AuthCredentials, qualified with CredentialsMarker, on every request; it is built
 * from two empty strings and needs no dependencies.
 */
package ru.mw.authentication.di.modules;

import markers.CredentialsMarker;
import ru.mw.authentication.objects.AuthCredentials;

import dagger.Module;
import dagger.Provides;

@Module
public class CredentialsModule {

    @Provides
    @CredentialsMarker
    public AuthCredentials provideCredentials() {
        return new AuthCredentials("", "");

    }

}
