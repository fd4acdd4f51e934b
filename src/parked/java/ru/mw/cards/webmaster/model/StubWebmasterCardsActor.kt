package ru.mw.cards.webmaster.model

/**
 * Runs the actor against CardsApiStub; positive picks successful loading or an authorization
 * error.
 */
class StubWebmasterCardsActor(positive: Boolean = true) : WebmasterCardsActor(CardsApiStub(positive))
