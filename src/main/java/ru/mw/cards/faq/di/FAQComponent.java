/*
 * Dagger component built from FAQModule under FAQScope, serving as the presenter component for
 * FAQPresenter.
 */
package ru.mw.cards.faq.di;

import dagger.Component;

import jalremex.PresenterComponent;

import ru.mw.cards.faq.presenter.FAQPresenter;

@Component(modules = {FAQModule.class})
@FAQScope
public interface FAQComponent extends PresenterComponent<FAQPresenter> {

}
