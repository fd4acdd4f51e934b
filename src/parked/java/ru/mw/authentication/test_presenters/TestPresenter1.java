package ru.mw.authentication.test_presenters;

import o.AuthPresenter;
import o.BasePresenter;
import o.Inject;
import o.TestView;

import ru.mw.authentication.objects.AuthCredentials;

@AuthPresenter
public class TestPresenter1 extends BasePresenter<TestView> {

    /**
     * Set by injection, not by the constructor; null until then.
     */
    @Inject
    public AuthCredentials mAuthCredentials1;

    @Inject
    public TestPresenter1(){}

}
