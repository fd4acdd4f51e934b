/*
 * Document kinds, each paired with its name in Russian.
 */
package ru.mw.identification.neuro.identification.model

enum class DocumentType(val russianName: String) {
    PASSPORT("паспорт"),
    INN("ИНН"),
    SNILS("СНИЛС"),
    OMS("ОМС")
}
