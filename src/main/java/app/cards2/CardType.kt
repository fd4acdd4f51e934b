/*
 * Lists the card kinds: a bank card and four QV-prefixed kinds.
 */
package app.cards2

enum class CardType {
    BANK_CARD, QVC, QVP, QVV, QVPREMIUM
}
