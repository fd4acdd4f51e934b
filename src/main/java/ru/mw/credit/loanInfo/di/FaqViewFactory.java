/*
 * Supplies the FaqCardHolder from LoanFaqModule.provideFaqView. Every get() repeats the module
 * call, and no state is kept beyond the module reference.
 */
package ru.mw.credit.loanInfo.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.view.FaqCardHolder;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FaqViewFactory implements Factory<FaqCardHolder> {
    private final LoanFaqModule module;

    public FaqViewFactory(LoanFaqModule module) {
        this.module = module;
    }

    public static FaqViewFactory create(LoanFaqModule module) {
        return new FaqViewFactory(module);
    }

    /**
     * A null view holder from the module triggers a NullPointerException here rather than reaching
     * the injection site.
     */
    public static FaqCardHolder provideFaqView(LoanFaqModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFaqView());
    }

    @Override
    public FaqCardHolder get() {
        return provideFaqView(module);
    }
}
