/*
 * The two identification kinds that a request filter may ask for.
 */
package ru.mw.identification.api.applications.models

enum class IdentificationType {
    SIMPLE,
    FULL
}
