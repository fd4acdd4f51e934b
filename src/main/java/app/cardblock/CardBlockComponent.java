/*
 * Dagger component at PresenterScope typed to CardBlockPresenter; it adds nothing to what
 * PresenterComponent declares.
 */
package app.cardblock;

import dagger.Component;

import jalremex.PresenterComponent;

import ru.mw.cards.block.presenter.CardBlockPresenter;

import scope.PresenterScope;

@PresenterScope
@Component
public interface CardBlockComponent extends PresenterComponent<CardBlockPresenter> {
}
