/*
 * Parses the JSON rules once, keeps rules whose name equals the event's name and whose exclude
 * lists miss the event's values, and returns renamed fields plus eventName.
 */
package org.tornerio

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.tornerio.dto.EventDTO
import org.tornerio.dto.MapperDTO
import org.tornerio.dto.VerticaEventMapperDTO

class VerticaFilter(criteria: String) : Filter<VerticaEvent, Map<String, String>> {

    /**
     * Single value acceptance lets "exclude" be a plain string, read as a one-element list.
     */
    val mapper = ObjectMapper().registerModule(KotlinModule.Builder().build())
            .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)

    var filterCriteria: VerticaEventMapperDTO = mapper.readValue(criteria, VerticaEventMapperDTO::class.java)

    override fun filter(verticaEvent: VerticaEvent): Map<String, String> {
        val filteredEvents = filterCriteria.events.filter { it.name == verticaEvent.name() }
        // drops events where some mapper's exclude list holds the event's value for that mapper
        val filterByExclude: (EventDTO) -> Boolean = { event: EventDTO -> event.mapper.isEmpty() || event.mapper.none { dto -> dto.exclude?.contains(verticaEvent.params[dto.vname]) ?: false } }
        // If several rules survive, toMap keeps the last rule's aname.
        val eventName = filteredEvents.filter(filterByExclude).map { "eventName" to it.aname }.toMap()

        if (eventName.isNotEmpty()) {
            // Fields absent from the event are skipped; a repeated aname keeps the later value,
            // and eventName is written last so it wins.
            return filteredEvents.filter(filterByExclude)
                    .flatMap { it.mapper }
                    .filter { verticaEvent.params.containsKey(it.vname) }
                    .map { it.aname to verticaEvent.params[it.vname]!! }.toMap().toMutableMap().also { it["eventName"] = eventName["eventName"]!! }
        }
        return emptyMap()
    }
}
