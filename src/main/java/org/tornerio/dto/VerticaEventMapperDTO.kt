/*
 * Root of the JSON rules; absent events default to empty.
 */
package org.tornerio.dto

data class VerticaEventMapperDTO(
        val events: List<EventDTO> = emptyList()
)
