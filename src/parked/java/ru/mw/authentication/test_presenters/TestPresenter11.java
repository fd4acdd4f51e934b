package ru.mw.authentication.test_presenters;

import o.AccountPresenter;
import o.AccountStorage;
import o.BasePresenter;
import o.Inject;
import o.TestView;

@AccountPresenter
public class TestPresenter11 extends BasePresenter<TestView> {

    /**
     * Set by injection, not by the constructor; null until then.
     */
    @Inject
    public AccountStorage mAccountStorage;

    @Inject
    public TestPresenter11(){}

}
