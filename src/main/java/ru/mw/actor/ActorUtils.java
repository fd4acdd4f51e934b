/*
 * Holds no members; the private constructor keeps it from being instantiated.
 */
package ru.mw.actor;

public final class ActorUtils {
    private ActorUtils() {
    }
}
