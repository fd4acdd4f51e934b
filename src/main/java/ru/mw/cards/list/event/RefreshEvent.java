/*
 * Carries the force flag that CardListInteractor passes to loadCards, where true skips the cached
 * card list.
 */
package ru.mw.cards.list.event;

public class RefreshEvent {

    private boolean force;

    public RefreshEvent(boolean force) {
        this.force = force;
    }

    public boolean getForce() {
        return force;
    }
}
