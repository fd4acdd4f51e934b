/*
 * An activity-scoped presenter for TestView whose only state is an AuthCredentials field filled in
 * by injection.
 */
package ru.mw.authentication.test_presenters;

import ru.mw.authentication.di.scopes.ActivityScope;
import jalremex.BasePresenter;
import javax.inject.Inject;

import ru.mw.authentication.objects.AuthCredentials;

@ActivityScope
public class TestPresenter1 extends BasePresenter<TestView> {

    @Inject
    public AuthCredentials mAuthCredentials1;

    @Inject
    public TestPresenter1(){}

}
