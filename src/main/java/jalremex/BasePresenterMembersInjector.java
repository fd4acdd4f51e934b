/*
 * Sets the logger field of a BasePresenter from a provider; AuthorizedPresenterMembersInjector
 * reuses the static injectMLogger to set the same field on its presenter.
 */
package jalremex;

import app.auth2.Logger2;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class BasePresenterMembersInjector<T> implements MembersInjector<BasePresenter<T>> {
    private final Provider2<Logger2> loggerProvider;

    public BasePresenterMembersInjector(Provider2<Logger2> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    public static <T> MembersInjector<BasePresenter<T>> create(Provider2<Logger2> loggerProvider) {
        return new BasePresenterMembersInjector<>(loggerProvider);
    }

    @InjectedFieldSignature("jalremex.BasePresenter.mLogger")
    public static <T> void injectMLogger(BasePresenter<T> instance, Logger2 mLogger) {
        instance.mLogger = mLogger;
    }

    @Override
    public void injectMembers(BasePresenter<T> instance) {
        // The provider is resolved on every call, so each injected presenter gets whatever the
        // provider returns at that moment.
        injectMLogger(instance, this.loggerProvider.get());
    }
}
