/*
 * Creates RefundPresenter instances. get() calls the no-argument constructor and then fills five
 * fields in order. The logger goes in through the base presenter injector and the Scheduler model
 * source through MviInjector. The account and context values go through MviPresenterInjector, and
 * the refund model through the static setter in HistoryRefundPresenterMembersInjector. Each call
 * builds a new presenter and reads every provider once.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.history.model.RefundModel;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class HistoryRefundPresenterFactory implements Factory<RefundPresenter> {

  private final Provider2<Logger2> loggerProvider;

  /**
   * Supplies the RxJava Scheduler that MviInjector sets as the presenter's model source.
   */
  private final Provider2<Scheduler> modelSourceProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> contextProvider;

  private final Provider2<RefundModel> refundModelProvider;

  public HistoryRefundPresenterFactory(Provider2<Logger2> loggerProvider,
      Provider2<Scheduler> modelSourceProvider,
      Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider,
      Provider2<RefundModel> refundModelProvider) {
    this.loggerProvider = loggerProvider;
    this.modelSourceProvider = modelSourceProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.refundModelProvider = refundModelProvider;
  }

  @Override
  public RefundPresenter get() {
    RefundPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    MviInjector.injectModelSource(instance, modelSourceProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
    MviPresenterInjector.injectContextProvider(instance, contextProvider.get());
    // Reuses the members injector's static setter rather than assigning the field here, so both
    // paths write refundModel the same way.
    HistoryRefundPresenterMembersInjector.injectRefundModel(instance, refundModelProvider.get());
    return instance;
  }

  public static HistoryRefundPresenterFactory create(Provider2<Logger2> loggerProvider,
      Provider2<Scheduler> modelSourceProvider, Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider,
      Provider2<RefundModel> refundModelProvider) {
    return new HistoryRefundPresenterFactory(loggerProvider, modelSourceProvider, accountProvider, contextProvider, refundModelProvider);
  }

  /**
   * Returns a presenter with none of the five fields set.
   */
  public static RefundPresenter newInstance() {
    return new RefundPresenter();
  }
}
