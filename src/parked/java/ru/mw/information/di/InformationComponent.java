/*
 * A component interface that only inherits HasPresenter, typed to InfoPresenter.
 */
package ru.mw.information.di;

import jalremex.HasPresenter;

import ru.mw.information.presenters.InfoPresenter;

public interface InformationComponent extends HasPresenter<InfoPresenter> {
}
