/*
 * Dagger factory that supplies AuthCredentials from TestModule2's provideTestCredentials and
 * refuses a null result.
 */
package ru.mw.authentication.test_presenters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.authentication.objects.AuthCredentials;

public final class TestModule2_GetAuthCredentialsFactory implements Factory<AuthCredentials> {

    private final TestModule2 module;

    public TestModule2_GetAuthCredentialsFactory(TestModule2 module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AuthCredentials get() {
        // A null from the module becomes a NullPointerException carrying this message; otherwise
        // the same object is returned.
        return Preconditions.checkNotNull(
                module.provideTestCredentials(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthCredentials> create(TestModule2 module) {
        return new TestModule2_GetAuthCredentialsFactory(module);
    }
}
