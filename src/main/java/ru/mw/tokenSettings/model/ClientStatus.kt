/*
 * Status filter for the clients request; ENABLED is its only value.
 */
package ru.mw.tokenSettings.model

enum class ClientStatus(val code: Int) {
    ENABLED(1)
}
