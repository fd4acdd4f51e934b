package ru.mw.authentication.test_presenters;

import o.AuthPresenter;
import o.BasePresenter;
import o.Inject;
import o.TestView2;

import ru.mw.authentication.objects.AuthCredentials;

@AuthPresenter
public class TestPresenter2 extends BasePresenter<TestView2> {


    /**
     * Set by injection, not by the constructor; null until then.
     */
    @Inject
    public AuthCredentials mAuthCredentials2;

    @Inject
    public TestPresenter2(){}
}
