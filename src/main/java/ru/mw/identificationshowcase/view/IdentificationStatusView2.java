/*
 * Contract the identification presenter uses to read the deep-link alias, render hub or showcase
 * state, and close the screen.
 */
package ru.mw.identificationshowcase.view;

import mvp.BaseView;

import ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter;

public interface IdentificationStatusView2 extends BaseView {
    String getAlias();

    void showShowcase(IdentificationShowcasePresenter.PresenterState state);

    void showHub(IdentificationShowcasePresenter.PresenterState state);

    void finishActivity();
}
