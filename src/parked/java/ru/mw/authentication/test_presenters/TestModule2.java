package ru.mw.authentication.test_presenters;

import core.Credentials;

public class TestModule2 {

    /**
     * Mirrors TestModule1; only the fixed literal values passed differ.
     */
    public Credentials provideTestCredentials() {
        return new Credentials("test2", "test2");
    }

}
