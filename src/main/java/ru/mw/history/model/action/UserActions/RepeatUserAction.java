/*
 * Declares no members, so a repeat action is told apart from others only by its type over the raw
 * UserAction.
 */
package ru.mw.history.model.action.UserActions;

import ru.mw.postpay.model.UserActions.UserAction;

public class RepeatUserAction extends UserAction {
}
