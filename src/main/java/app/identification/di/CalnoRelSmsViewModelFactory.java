/*
 * Builds a CalnoRelSmsViewModel by passing the module one value from each of five providers: a
 * claim, a logger, a CalnoRelService, a String and the automatic analytics. get() fetches those
 * values fresh and routes them through newInstance, which forwards them to
 * provideCalnoRelSmsViewModel and rejects a null result. create is a static shortcut to the
 * constructor.
 */
package app.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService;
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CalnoRelSmsViewModelFactory implements Factory<CalnoRelSmsViewModel> {
    private final CalnoRelSmsModule module;
    private final Provider<ClaimTitled> claimProvider;
    private final Provider<QLogger> qlogProvider;
    /**
     * Holds the CalnoRelService provider, which is passed third to the module after the logger;
     * the argument order differs from the info factory's.
     */
    private final Provider<CalnoRelService> mobileApiProvider;
    private final Provider<String> nameProvider;
    private final Provider<AutomaticAnalytics> analyticsProvider;

    public CalnoRelSmsViewModelFactory(CalnoRelSmsModule module, Provider<ClaimTitled> claimProvider, Provider<QLogger> qlogProvider, Provider<CalnoRelService> mobileApiProvider, Provider<String> nameProvider, Provider<AutomaticAnalytics> analyticsProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.qlogProvider = qlogProvider;
        this.mobileApiProvider = mobileApiProvider;
        this.nameProvider = nameProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static CalnoRelSmsViewModelFactory create(CalnoRelSmsModule module, Provider<ClaimTitled> claimProvider, Provider<QLogger> qlogProvider, Provider<CalnoRelService> mobileApiProvider, Provider<String> nameProvider, Provider<AutomaticAnalytics> analyticsProvider) {
        return new CalnoRelSmsViewModelFactory(module, claimProvider, qlogProvider, mobileApiProvider, nameProvider, analyticsProvider);
    }

    /**
     * Argument order must follow provideCalnoRelSmsViewModel's parameters. A null result from
     * the module throws a NullPointerException instead of being returned.
     */
    public static CalnoRelSmsViewModel newInstance(CalnoRelSmsModule module, ClaimTitled claim, QLogger qlog, CalnoRelService mobileApi, String name, AutomaticAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideCalnoRelSmsViewModel(claim, qlog, mobileApi, name, analytics));
    }

    @Override
    public CalnoRelSmsViewModel get() {
        // Each get() asks every provider once, in the module's argument order. Two view models
        // share a dependency only if a provider itself returns the same instance.
        return newInstance(this.module, this.claimProvider.get(), this.qlogProvider.get(), this.mobileApiProvider.get(), this.nameProvider.get(), this.analyticsProvider.get());
    }
}
