/*
 * Fills the injected fields of an AuthorizedPresenter from three providers. injectMembers first
 * sets the logger through BasePresenterMembersInjector.injectMLogger, because that field belongs
 * to the base presenter. It then sets the account wrapper and the application wrapper with this
 * class's own static setters. Each injectMembers call pulls a fresh value from every provider, and
 * the static setters can also be called directly with values already in hand.
 */
package jalremex;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class AuthorizedPresenterMembersInjector<T> implements MembersInjector<AuthorizedPresenter<T>> {
    private final Provider2<Logger2> loggerProvider;
    private final Provider2<AccountProvider> accountStorageWrapperProvider;
    private final Provider2<ContextProvider> authenticatedApplicationWrapperProvider;

    public AuthorizedPresenterMembersInjector(Provider2<Logger2> loggerProvider, Provider2<AccountProvider> accountStorageWrapperProvider, Provider2<ContextProvider> authenticatedApplicationWrapperProvider) {
        this.loggerProvider = loggerProvider;
        this.accountStorageWrapperProvider = accountStorageWrapperProvider;
        this.authenticatedApplicationWrapperProvider = authenticatedApplicationWrapperProvider;
    }

    @Override
    public void injectMembers(AuthorizedPresenter<T> instance) {
        // The logger goes through the base injector's helper, so this field is set exactly as it
        // is for a plain BasePresenter.
        BasePresenterMembersInjector.injectMLogger(instance, this.loggerProvider.get());
        injectMAccountStorageWrapper(instance, this.accountStorageWrapperProvider.get());
        injectMAuthenticatedApplicationWrapper(instance, this.authenticatedApplicationWrapperProvider.get());
    }

    /**
     * The return type is the MembersInjector interface, and T is inferred from the call site.
     */
    public static <T> MembersInjector<AuthorizedPresenter<T>> create(Provider2<Logger2> loggerProvider, Provider2<AccountProvider> accountStorageWrapperProvider, Provider2<ContextProvider> authenticatedApplicationWrapperProvider) {
        return new AuthorizedPresenterMembersInjector<>(loggerProvider, accountStorageWrapperProvider, authenticatedApplicationWrapperProvider);
    }

    /**
     * Assigns the field directly, so it must be accessible from this class within package
     * jalremex.
     */
    @InjectedFieldSignature("jalremex.AuthorizedPresenter.mAccountStorageWrapper")
    public static <T> void injectMAccountStorageWrapper(AuthorizedPresenter<T> instance, AccountProvider mAccountStorageWrapper) {
        instance.mAccountStorageWrapper = mAccountStorageWrapper;
    }

    @InjectedFieldSignature("jalremex.AuthorizedPresenter.mAuthenticatedApplicationWrapper")
    public static <T> void injectMAuthenticatedApplicationWrapper(AuthorizedPresenter<T> instance, ContextProvider mAuthenticatedApplicationWrapper) {
        instance.mAuthenticatedApplicationWrapper = mAuthenticatedApplicationWrapper;
    }
}
