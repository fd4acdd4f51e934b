/*
 * Lists the four load stages that BrabeNorBindViewState carries: Start, Loading, Error and Ok.
 */
package ru.mw.common.cards.brabeNor

enum class BrabeNorLoadState {
    Start,
    Loading,
    Error,
    Ok
}
