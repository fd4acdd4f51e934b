/*
 * Renames event field vname to aname unless its value is excluded.
 */
package org.tornerio.dto

data class MapperDTO(
        val vname: String = "",
        val aname: String = "",
        val exclude: List<String>? = emptyList()
)
