/*
 * Supplies FaqService by calling the module's provideFaqApi and takes no other dependency. This
 * factory keeps no instance of its own, so every get asks the module again.
 */
package ru.mw.balances.faq.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.FaqService;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FaqServiceFactory implements Factory<FaqService> {
    private final BalanceFaqModule module;

    public FaqServiceFactory(BalanceFaqModule balanceFaqModule) {
        this.module = balanceFaqModule;
    }

    public static FaqServiceFactory create(BalanceFaqModule balanceFaqModule) {
        return new FaqServiceFactory(balanceFaqModule);
    }

    @Override
    public FaqService get() {
        return provideFaqService(this.module);
    }

    public static FaqService provideFaqService(BalanceFaqModule balanceFaqModule) {
        // checkNotNullFromProvides rejects a null API from the module with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(balanceFaqModule.provideFaqApi());
    }
}
