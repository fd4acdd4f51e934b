/*
 * An empty final class with no members, state or behaviour.
 */
package ru.mw.featurestoggle.feature.onlineCatalogForeign;

public final class OnlineCatalogForeignPlaceholder {
}
