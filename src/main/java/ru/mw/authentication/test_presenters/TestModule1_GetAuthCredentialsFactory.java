/*
 * Dagger factory that supplies AuthCredentials by calling provideTestCredentials on a TestModule1
 * instance, rejecting a null result.
 */
package ru.mw.authentication.test_presenters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.authentication.objects.AuthCredentials;

public final class TestModule1_GetAuthCredentialsFactory implements Factory<AuthCredentials> {

    private final TestModule1 module;

    public TestModule1_GetAuthCredentialsFactory(TestModule1 module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AuthCredentials get() {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // and otherwise returns the credentials unchanged.
        return Preconditions.checkNotNull(
                module.provideTestCredentials(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthCredentials> create(TestModule1 module) {
        return new TestModule1_GetAuthCredentialsFactory(module);
    }
}
