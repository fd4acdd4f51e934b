/*
 * Marker interface with no members.
 */
package ru.mw.providers;

public interface ProviderInformation {
}
