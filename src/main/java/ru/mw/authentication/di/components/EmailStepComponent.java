/*
 * Presenter-scoped graph for the email step: PresenterComponent over EmailAuthPresenter, plus
 * injection of EmailStepActivity.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.EmailStepActivity;
import ru.mw.authentication.presenters.EmailAuthPresenter;

@Subcomponent
@scopes.PresenterScope
public interface EmailStepComponent extends PresenterComponent<EmailAuthPresenter> {

    void injectEmailStep(EmailStepActivity phoneStepActivity);
}
