/*
 * One rule: match name, output aname and its field mappers.
 */
package org.tornerio.dto

data class EventDTO(
        val mapper: List<MapperDTO> = emptyList(),
        val name: String = "",
        val aname: String? = ""
)
