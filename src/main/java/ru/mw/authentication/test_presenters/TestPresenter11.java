/*
 * An account-scoped presenter for TestView whose only state is an AccountStorage field filled in
 * by injection.
 */
package ru.mw.authentication.test_presenters;

import ru.mw.authentication.di.scopes.AccountScope;
import ru.mw.authentication.objects.AccountStorage;
import jalremex.BasePresenter;
import javax.inject.Inject;

@AccountScope
public class TestPresenter11 extends BasePresenter<TestView> {

    @Inject
    public AccountStorage mAccountStorage;

    @Inject
    public TestPresenter11(){}

}
