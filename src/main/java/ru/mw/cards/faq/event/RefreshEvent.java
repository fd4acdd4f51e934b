/*
 * Payload-free message that makes the FAQ model reload the root category.
 */
package ru.mw.cards.faq.event;

public class RefreshEvent {

}
