/*
 * Supplies a new AuthCredentials instance on each call, built from two empty string arguments.
 */
package ru.mw.authentication.di.modules;

import ru.mw.authentication.objects.AuthCredentials;

public class AuthCredentialsModule {

    public AuthCredentials provideCredentials() {
        return new AuthCredentials("", "");
    }
}
