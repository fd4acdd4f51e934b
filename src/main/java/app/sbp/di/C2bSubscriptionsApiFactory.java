/*
 * Supplies the SbpC2bSubscriptionsListApi binding for the ActivityScope named in its metadata by
 * handing an ExpiredTokenNotifier to ReplenishModule.provideC2bSubscriptionsListApi. The class
 * keeps no built instance. Each get() fetches a notifier from its provider and builds through the
 * static helper, so any reuse across calls depends on how the scope is applied outside this class.
 */
package app.sbp.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class C2bSubscriptionsApiFactory implements Factory<SbpC2bSubscriptionsListApi> {

    private final ReplenishModule module;

    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public C2bSubscriptionsApiFactory(ReplenishModule module,
                                    Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SbpC2bSubscriptionsListApi provideC2bSubscriptionsApi(ReplenishModule instance, ExpiredTokenNotifier context) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so a null API never reaches callers.
        return Preconditions.checkNotNullFromProvides(instance.provideC2bSubscriptionsListApi(context));
    }

    public static C2bSubscriptionsApiFactory create(ReplenishModule module,
                                                    Provider2<ExpiredTokenNotifier> contextProvider) {
        return new C2bSubscriptionsApiFactory(module, contextProvider);
    }

    @Override
    public SbpC2bSubscriptionsListApi get() {
        return provideC2bSubscriptionsApi(module, contextProvider.get());
    }
}
