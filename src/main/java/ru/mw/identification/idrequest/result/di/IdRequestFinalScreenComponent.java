/*
 * Dagger component under ComponentScope that hands out the final-screen presenter through
 * PresenterComponent and injects fields into IdRequestFinalScreenFragment via inject.
 */
package ru.mw.identification.idrequest.result.di;

import dagger.Component;

import jalremex.PresenterComponent;

import scopes.ComponentScope;

import ru.mw.identification.idrequest.result.presenter.IdRequestFinalScreenPresenter;
import ru.mw.identification.idrequest.result.view.IdRequestFinalScreenFragment;

@ComponentScope
@Component()
public interface IdRequestFinalScreenComponent extends PresenterComponent<IdRequestFinalScreenPresenter> {

    void inject(IdRequestFinalScreenFragment fragment);

}
