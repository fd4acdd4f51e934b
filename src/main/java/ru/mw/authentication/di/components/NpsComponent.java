/*
 * Presenter-scoped graph with ActivityModule's bindings, extending PresenterComponent for
 * NpsPresenter and injecting NPSActivity. AccountComponent hands it out through
 * createNpsComponent.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.di.modules.ActivityModule;
import ru.mw.nps.presenter.NpsPresenter;
import ru.mw.nps.view.NPSActivity;

@Subcomponent(modules = ActivityModule.class)
@scopes.PresenterScope
public
interface NpsComponent extends PresenterComponent<NpsPresenter> {

    void injectNps(NPSActivity nPSActivity);
}
