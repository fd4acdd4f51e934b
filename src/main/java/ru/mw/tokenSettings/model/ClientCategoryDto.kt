/*
 * Client categories with numeric codes; the clients request asks for all of them.
 */
package ru.mw.tokenSettings.model

enum class ClientCategoryDto(val code: Int) {
    SYSTEM(1),
    PUBLIC(2);
}
