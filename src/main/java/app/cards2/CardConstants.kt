/*
 * Holds a request code and the user-facing label for cards.
 */
package app.cards2

const val requestCode = 21303
const val cardsLabel = "Карты"
