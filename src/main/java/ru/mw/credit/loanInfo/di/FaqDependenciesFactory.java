/*
 * Supplies the FAQAnalytic from LoanFaqModule.provideFaqAnalytics. get() asks the module on each
 * call, so reuse of one instance depends on the module or on a wrapping provider, not on this
 * class.
 */
package ru.mw.credit.loanInfo.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.di.FAQAnalytic;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FaqDependenciesFactory implements Factory<FAQAnalytic> {
    private final LoanFaqModule module;

    public FaqDependenciesFactory(LoanFaqModule module) {
        this.module = module;
    }

    public static FaqDependenciesFactory create(LoanFaqModule module) {
        return new FaqDependenciesFactory(module);
    }

    /**
     * Throws NullPointerException if the module returns null; otherwise returns the module's
     * object as is.
     */
    public static FAQAnalytic provideFaqDependencies(LoanFaqModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFaqAnalytics());
    }

    @Override
    public FAQAnalytic get() {
        return provideFaqDependencies(module);
    }
}
