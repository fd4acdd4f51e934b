/*
 * Declares an empty final class with no fields or methods.
 */
package ru.mw.cards.detail.view;

public final class CardDetailMarker {
}
