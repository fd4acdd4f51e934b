/*
 * Supplies a new credentials object on each call, with both constructor arguments set to test1.
 */
package ru.mw.authentication.test_presenters;

import ru.mw.authentication.objects.AuthCredentials;

public class TestModule1 {

    public AuthCredentials provideTestCredentials() {
        return new AuthCredentials("test1", "test1");
    }

}
