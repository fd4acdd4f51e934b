/*
 * Declares an empty final class with no members or behaviour.
 */
package ru.mw.gcm;

public final class GcmUtils {
}
