/*
 * Supplies the FaqService from LoanFaqModule.provideFaqApi. Its output type matches the provider
 * that FaqModelFactory takes for its service.
 */
package ru.mw.credit.loanInfo.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.FaqService;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class LoanInfoApiFactory implements Factory<FaqService> {
    private final LoanFaqModule module;

    public LoanInfoApiFactory(LoanFaqModule module) {
        this.module = module;
    }

    public static LoanInfoApiFactory create(LoanFaqModule module) {
        return new LoanInfoApiFactory(module);
    }

    /**
     * Returns the module's service as is, or throws NullPointerException when it is null.
     */
    public static FaqService provideApi(LoanFaqModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFaqApi());
    }

    @Override
    public FaqService get() {
        return provideApi(module);
    }
}
