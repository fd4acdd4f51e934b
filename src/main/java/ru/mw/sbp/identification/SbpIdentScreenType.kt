/*
 * Names the three identification screens, each mapped to its own link and wording.
 */
package ru.mw.sbp.identification

enum class SbpIdentScreenType {
    TO_VERIFIED,
    UPDATE_VERIFIED,
    UPDATE_FULL,
}
