package ru.mw.authentication.test_presenters;

import core.Credentials;

public class TestModule1 {

    /**
     * Every call builds a new Credentials from the same fixed literals.
     */
    public Credentials provideTestCredentials() {
        return new Credentials("test1", "test1");
    }

}
