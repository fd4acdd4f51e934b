/*
 * A single step that runs when the user confirms a block message.
 */
package ru.mw.hce.security.gates.actions;

public interface BlockAction {
    void execute();
}
