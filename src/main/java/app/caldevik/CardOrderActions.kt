/*
 * Declares four card-order screen callbacks, each keyed by card alias.
 */
package app.caldevik

interface CardOrderActions {
    fun close(cardAlias: String)

    fun next(cardAlias: String)

    fun backToData(cardAlias: String)

    fun openPage(cardAlias: String)
}
