/*
 * Carries no data; CardListInteractor handles it by loading the linked cards history.
 */
package ru.mw.cards.list.event;

public class LoadLinkedCardsEvent {

}
