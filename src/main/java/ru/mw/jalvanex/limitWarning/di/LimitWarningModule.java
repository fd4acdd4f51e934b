/*
 * Dagger module that provides one LimitWarningModel per PaymentScope, built from the auth session
 * and a one-element filter array holding the withdrawal policy's warning filter.
 */
package ru.mw.jalvanex.limitWarning.di;

import dagger.Module;
import dagger.Provides;

import limits.warning.WithdrawalLimitsPolicy;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;

import rx.functions.Func1;

import scopes.PaymentScope;

@Module
public class LimitWarningModule {

    @PaymentScope
    @Provides
    public LimitWarningModel getLimitWarningModel(AuthSession authSession, WithdrawalLimitsPolicy withdrawalLimitsPolicy) {
        return new LimitWarningModel(authSession, new Func1[]{withdrawalLimitsPolicy.getWarningFilter()});
    }
}
