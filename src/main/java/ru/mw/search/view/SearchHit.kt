/*
 * Row model built from a SearchHitDto. Its diff id is the data-class hashCode, so any change in
 * id, title or description produces a different diff id.
 */
package ru.mw.search.view

import ru.mw.common.search.model.SearchHitDto
import ru.mw.utils.ui.adapters.Diffable

data class SearchHit(
        val id: Long,
        val title: String?,
        val description: String?) : Diffable<Int> {

    override fun getDiffId(): Int = hashCode()

    companion object Factory {
        fun fromDto(dto: SearchHitDto): SearchHit {
            return SearchHit(dto.data.id, dto.name, dto.description)
        }
    }
}
