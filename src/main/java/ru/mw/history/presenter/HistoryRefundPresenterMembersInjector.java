/*
 * Fills the five injected fields of an existing RefundPresenter, in the same order as
 * HistoryRefundPresenterFactory.get(): logger, Scheduler model source, account provider, context
 * provider, then refund model. Only the refund model is assigned by code in this class. The rest
 * go through the base presenter, MviInjector and MviPresenterInjector setters.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import dagger.MembersInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.history.model.RefundModel;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class HistoryRefundPresenterMembersInjector
    implements MembersInjector<RefundPresenter> {

  private final Provider2<Logger2> loggerProvider;

  private final Provider2<Scheduler> modelSourceProvider;

  private final Provider2<AccountProvider> accountProvider;

  private final Provider2<ContextProvider> contextProvider;

  private final Provider2<RefundModel> refundModelProvider;

  public HistoryRefundPresenterMembersInjector(Provider2<Logger2> loggerProvider,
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
  public void injectMembers(RefundPresenter instance) {
    // The inherited MVI fields come first and the presenter's own refund model last. Each provider
    // is read once per call.
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    MviInjector.injectModelSource(instance, modelSourceProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
    MviPresenterInjector.injectContextProvider(instance, contextProvider.get());
    injectRefundModel(instance, refundModelProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read until injectMembers runs.
   */
  public static MembersInjector<RefundPresenter> create(Provider2<Logger2> loggerProvider,
      Provider2<Scheduler> modelSourceProvider, Provider2<AccountProvider> accountProvider,
      Provider2<ContextProvider> contextProvider,
      Provider2<RefundModel> refundModelProvider) {
    return new HistoryRefundPresenterMembersInjector(loggerProvider, modelSourceProvider, accountProvider, contextProvider, refundModelProvider);
  }

  /**
   * Writes straight to RefundPresenter.refundModel, so that field cannot be private.
   * HistoryRefundPresenterFactory calls this same method.
   */
  @InjectedFieldSignature("ru.mw.history.presenter.HistoryRefundPresenter.refundModel")
  public static void injectRefundModel(RefundPresenter instance, RefundModel refundModel) {
    instance.refundModel = refundModel;
  }
}
