/*
 * One OAuth client from the clients list response: its id, category, name and description.
 */
package ru.mw.tokenSettings.model

data class ClientDto(
        val id: String,
        val category: ClientCategoryDto,
        val name: String,
        val description: String
)
