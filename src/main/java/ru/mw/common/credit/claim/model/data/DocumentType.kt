/*
 * Enumerates the two document kinds that Document.documentType can hold.
 */
package ru.mw.common.credit.claim.model.data

enum class DocumentType {
    RUSSIAN_INNER_PASSPORT,
    DRIVER_LICENSE
}
