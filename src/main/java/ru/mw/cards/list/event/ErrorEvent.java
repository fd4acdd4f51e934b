/*
 * A Throwable subclass that adds no fields or methods of its own.
 */
package ru.mw.cards.list.event;

public class ErrorEvent extends Throwable {

}
