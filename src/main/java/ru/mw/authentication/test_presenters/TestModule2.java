/*
 * Supplies a new credentials object on each call, with both constructor arguments set to test2.
 */
package ru.mw.authentication.test_presenters;

import ru.mw.authentication.objects.AuthCredentials;

public class TestModule2 {

    public AuthCredentials provideTestCredentials() {
        return new AuthCredentials("test2", "test2");
    }

}
